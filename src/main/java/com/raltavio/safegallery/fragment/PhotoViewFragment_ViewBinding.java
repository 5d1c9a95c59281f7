/*
 * Binds PhotoViewFragment's four views and routes clicks. The image view calls onClickImage, the
 * video preview calls onClickVideo, and the play view calls onClickPlay. Each lookup throws if the
 * id is missing or the view has the wrong type. unbind removes nothing.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.TouchImageView1;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
    View view;
    // One lookup serves both the field and the click handler: the view is found once, cast to
    // TouchImageView1, and then given a debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClickImage'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", TouchImageView1.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.rl_video_view = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'rl_video_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onClickVideo'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo();
      }
    });
    // Same pattern for the play button. Debouncing lets one tap through at a time, so a fast
    // double tap does not start VideoPlayActivity twice.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClickPlay'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

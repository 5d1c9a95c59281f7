/*
 * Fills the default viewer's player view and orientation icon fields and makes a tap on the icon
 * call onClickVideoView; a missing id, or a view of another type, makes the constructor throw.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoDefaultViewerActivity_ViewBinding implements Unbinder {
  public VideoDefaultViewerActivity_ViewBinding(final VideoDefaultViewerActivity target, View source) {
    View view;
    // The player view has the id videoView, while the field is named simpleExoPlayerView.
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'simpleExoPlayerView'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_orientition, "field 'iv_orientition' and method 'onClickVideoView'");
    target.iv_orientition = Utils.castView(view, R.id.iv_orientition, "field 'iv_orientition'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoView();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

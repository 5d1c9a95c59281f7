/*
 * Links ImageDefaultViewerActivity to its layout. It stores the image, option bar and header in
 * the activity's fields, and sends taps on the image and on the share, delete, rotate, private and
 * back buttons to the matching methods. Lookups throw on a missing id or wrong type, so this runs
 * after the content view is set.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class ImageDefaultViewerActivity_ViewBinding implements Unbinder {
  public ImageDefaultViewerActivity_ViewBinding(final ImageDefaultViewerActivity target,
      View source) {
    View view;
    // The layout id iv_images feeds the field iv_image. Tapping the image calls onImageclick,
    // which shows or hides the bars rather than rotating anything.
    view = Utils.findRequiredView(source, R.id.iv_images, "field 'iv_image' and method 'onImageclick'");
    target.iv_image = Utils.castView(view, R.id.iv_images, "field 'iv_image'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onImageclick();
      }
    });
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // These five buttons are not kept in fields; only their debounced listeners are attached. Note
    // that iv_rotate goes to onClickImage, the method that turns the picture by 90 degrees.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'onClickImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private, "method 'onClickPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

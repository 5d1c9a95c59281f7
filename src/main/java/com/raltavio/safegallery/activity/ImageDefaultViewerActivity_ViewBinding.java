package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * Binds the viewer's image, its two bars and its action buttons. A missing or mistyped id throws.
 */
public class ImageDefaultViewerActivity_ViewBinding implements Unbinder {
  private ImageDefaultViewerActivity target;

  private View view_iv_images;

  private View view_iv_share;

  private View view_iv_delete;

  private View view_iv_rotate;

  private View view_iv_private;

  private View view_iv_back;

  public ImageDefaultViewerActivity_ViewBinding(final ImageDefaultViewerActivity target,
      View source) {
    this.target = target;

    View view;
    // The layout id is iv_images while the field is iv_image. Tapping the image calls
    // onImageclick, which toggles the option bar and header.
    view = Utils.findRequiredView(source, R.id.iv_images, "field 'iv_image' and method 'onImageclick'");
    target.iv_image = Utils.castView(view, R.id.iv_images, "field 'iv_image'", ImageView.class);
    view_iv_images = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onImageclick();
      }
    });
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // Share, delete, rotate, private and back are bound only as click targets, with no fields in
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    view_iv_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickDelete'");
    view_iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDelete();
      }
    });
    // The rotate button calls onClickImage, which turns the image 90 degrees per tap.
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'onClickImage'");
    view_iv_rotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private, "method 'onClickPrivate'");
    view_iv_private = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ImageDefaultViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.ll_option = null;
    target.rl_header = null;

    view_iv_images.setOnClickListener(null);
    view_iv_images = null;
    view_iv_share.setOnClickListener(null);
    view_iv_share = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
    view_iv_rotate.setOnClickListener(null);
    view_iv_rotate = null;
    view_iv_private.setOnClickListener(null);
    view_iv_private = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}

/*
 * Connects PrivatePhotoviewActivity's view fields to views found by id under the given root, and
 * routes clicks to the activity's onClick methods. The rotate, cancel-show, slideshow and more
 * views are both stored in a field and given a click handler. The cloud, filter, delete, share and
 * private buttons get only a handler, and the remaining views are fields only.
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
import com.raltavio.safegallery.widget.ScrollDisabledViewpager;

public class PrivatePhotoviewActivity_ViewBinding implements Unbinder {

  public PrivatePhotoviewActivity_ViewBinding(final PrivatePhotoviewActivity target, View source) {

    // Reused for each view that needs both a field and a listener, so findRequiredView runs once
    // and castView then checks the type of the same view.
    View view;
    // The description string is only used in the exception message ButterKnife throws when the id
    // is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'iv_rotate' and method 'onClickImage'");
    target.iv_rotate = Utils.castView(view, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    // ButterKnife's DebouncingOnClickListener drops a click that follows another one in the same
    // main-thread turn, so a quick double tap runs onClickImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // The cast fails unless the layout declares this view as the app's ScrollDisabledViewpager
    // rather than a plain ViewPager.
    target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ScrollDisabledViewpager.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_show, "field 'iv_cancel_show' and method 'onClickCancelShow'");
    target.iv_cancel_show = Utils.castView(view, R.id.iv_cancel_show, "field 'iv_cancel_show'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancelShow();
      }
    });
    target.iv_slide_image = Utils.findRequiredViewAsType(source, R.id.iv_slide_image, "field 'iv_slide_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_slideshow, "field 'iv_slideshow' and method 'onClickSlideShow'");
    target.iv_slideshow = Utils.castView(view, R.id.iv_slideshow, "field 'iv_slideshow'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSlideShow();
      }
    });
    target.rl_slide_show = Utils.findRequiredViewAsType(source, R.id.rl_slide_show, "field 'rl_slide_show'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClickMore'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // These buttons have no field on the activity; only their click handlers are wired, each
    // through its own debouncing listener.
    view = Utils.findRequiredView(source, R.id.iv_cloud, "method 'onClickCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClickFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickImgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickImgDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private, "method 'onClickPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPrivate();
      }
    });
  }

  @Override
  public void unbind() {

  }
}

/*
 * Wires a PhotoViewActivity to its layout: the constructor finds each view by id inside the given
 * source view and stores some of them in the activity's fields. It also attaches debounced click
 * listeners that forward taps to the activity's handler methods. Three views (iv_rotate,
 * iv_cancel_show, iv_more) are both stored and clickable, seven more only get a listener, and five
 * are only stored. Every lookup is required, so the layout must hold all these ids, and the
 * activity must declare the matching fields and handler methods with matching types.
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

public class PhotoViewActivity_ViewBinding implements Unbinder {
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    View view;
    // findRequiredView throws if the id is absent, and its message uses the description string.
    // Assigning inside the call keeps the raw view in view, so the click listener below goes on
    // the same instance.
    target.iv_rotate = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'iv_rotate' and method 'onClickImage'"), R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which only
    // forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage();
      }
    });
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // The pager is looked up as ScrollDisabledViewpager, and findRequiredViewAsType fails if the
    // view with this id has another class.
    target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ScrollDisabledViewpager.class);
    target.iv_slide_image = Utils.findRequiredViewAsType(source, R.id.iv_slide_image, "field 'iv_slide_image'", ImageView.class);
    target.iv_cancel_show = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_cancel_show, "field 'iv_cancel_show' and method 'onClickCancelShow'"), R.id.iv_cancel_show, "field 'iv_cancel_show'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCancelShow();
      }
    });
    target.rl_slide_show = Utils.findRequiredViewAsType(source, R.id.rl_slide_show, "field 'rl_slide_show'", RelativeLayout.class);
    target.iv_more = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClickMore'"), R.id.iv_more, "field 'iv_more'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMore();
      }
    });
    // From here on views only get listeners and no field. The view variable is reused, and each
    // listener is attached before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_slideshow, "method 'onClickSlideShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSlideShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickImgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImgDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private, "method 'onClickPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud, "method 'onClickCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClickFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickFilter();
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

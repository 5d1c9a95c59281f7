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

/**
 * Binds this activity's views and click handlers by resource id. Every id is required: if the
 * inflated layout lacks one, the lookup throws, and the message names the field or method that
 * needed it.
 */
public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View view_iv_rotate;

  private View view_iv_cancel_show;

  private View view_iv_more;

  private View view_iv_slideshow;

  private View view_iv_delete;

  private View view_iv_share;

  private View view_iv_private;

  private View view_iv_cloud;

  private View view_iv_filter;

  private View view_iv_back;

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // This view is both stored in a field and given a click handler, so it is kept in the local
    // before the cast and reused for the listener.
    target.iv_rotate = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'iv_rotate' and method 'onClickImage'"), R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    view_iv_rotate = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap runs
    // onClickImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImage();
      }
    });
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ScrollDisabledViewpager.class);
    // Views bound only as fields get no listener; the type check in the lookup still throws if the
    // layout holds a different class.
    target.iv_slide_image = Utils.findRequiredViewAsType(source, R.id.iv_slide_image, "field 'iv_slide_image'", ImageView.class);
    target.iv_cancel_show = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_cancel_show, "field 'iv_cancel_show' and method 'onClickCancelShow'"), R.id.iv_cancel_show, "field 'iv_cancel_show'", ImageView.class);
    view_iv_cancel_show = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCancelShow();
      }
    });
    target.rl_slide_show = Utils.findRequiredViewAsType(source, R.id.rl_slide_show, "field 'rl_slide_show'", RelativeLayout.class);
    target.iv_more = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClickMore'"), R.id.iv_more, "field 'iv_more'", ImageView.class);
    view_iv_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMore();
      }
    });
    // Views used only for clicks get no field. The shared local just carries each listener in
    // turn.
    view = Utils.findRequiredView(source, R.id.iv_slideshow, "method 'onClickSlideShow'");
    view_iv_slideshow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSlideShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickImgDelete'");
    view_iv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickImgDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    view_iv_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickShare();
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
    view = Utils.findRequiredView(source, R.id.iv_cloud, "method 'onClickCloud'");
    view_iv_cloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClickFilter'");
    view_iv_filter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickFilter();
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
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_rotate = null;
    target.ll_option = null;
    target.rl_header = null;
    target.vp_images = null;
    target.iv_slide_image = null;
    target.iv_cancel_show = null;
    target.rl_slide_show = null;
    target.iv_more = null;

    view_iv_rotate.setOnClickListener(null);
    view_iv_rotate = null;
    view_iv_cancel_show.setOnClickListener(null);
    view_iv_cancel_show = null;
    view_iv_more.setOnClickListener(null);
    view_iv_more = null;
    view_iv_slideshow.setOnClickListener(null);
    view_iv_slideshow = null;
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
    view_iv_share.setOnClickListener(null);
    view_iv_share = null;
    view_iv_private.setOnClickListener(null);
    view_iv_private = null;
    view_iv_cloud.setOnClickListener(null);
    view_iv_cloud = null;
    view_iv_filter.setOnClickListener(null);
    view_iv_filter = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}

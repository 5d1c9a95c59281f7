/*
 * Binds PrivateCloudFileLoadActivity's layout by finding the photo list, sign-in and data panels,
 * option bar, header image, collapsing toolbar, app bar, back button, toolbar and ad placeholder
 * by id and storing them in the activity's fields. It also attaches debounced click listeners that
 * route the back, sign-in, share, copy and detail buttons to the activity's handler methods. Each
 * lookup is required, so a layout missing any of these ids makes the constructor throw, and a view
 * of another class than the field expects fails the typed lookup.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class PrivateCloudFileLoadActivity_ViewBinding implements Unbinder {
  /**
   * Must run once the activity's content view exists, since every view is found by id inside
   * source.
   */
  public PrivateCloudFileLoadActivity_ViewBinding(final PrivateCloudFileLoadActivity target,
      View source) {
    View view;
    target.rv_all_photo = Utils.findRequiredViewAsType(source, R.id.rv_all_photo, "field 'rv_all_photo'", RecyclerView.class);
    target.rl_signin = Utils.findRequiredViewAsType(source, R.id.rl_signin, "field 'rl_signin'", RelativeLayout.class);
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    target.iv_back_image = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'iv_back_image'", ImageView.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Back is both stored and clickable. The assignment inside castView keeps the raw view so the
    // listener goes on that same view.
    target.iv_back = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'"), R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    // The remaining four buttons only get listeners and no field. The shared view variable is
    // reassigned for each lookup after the previous listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_signin, "method 'onClickSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClickCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail, "method 'onClickDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDetail();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

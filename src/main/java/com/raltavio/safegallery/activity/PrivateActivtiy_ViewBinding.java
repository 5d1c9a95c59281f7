/*
 * Binds PrivateActivtiy's layout by storing the layout toggle, pager, tabs, ad placeholder and ad
 * view in the activity's fields. It also attaches debounced click listeners for the layout toggle
 * and the back, cloud, camera and public buttons. Every id is required, so the constructor fails
 * if any is missing. The fields must be set before the rest of onCreate uses viewPager, tabs and
 * adView.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyImageView;
import com.raltavio.safegallery.widget.MyTabLayout;
import com.google.android.gms.ads.AdView;

public class PrivateActivtiy_ViewBinding implements Unbinder {
  public PrivateActivtiy_ViewBinding(final PrivateActivtiy target, View source) {
    View view;
    target.iv_layout = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_layout, "field 'iv_layout' and method 'onClickMore'"), R.id.iv_layout, "field 'iv_layout'", MyImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Utils.castParam casts the clicked view to MyImageView for onClickMore's parameter, and
        // fails with a message naming the method if the view has another type.
        target.onClickMore(Utils.castParam(view, "doClick", 0, "onClickMore", 0, MyImageView.class));
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MyTabLayout.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud, "method 'onClickCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCloud();
      }
    });
    // The camera button has no field, only a listener routing to onClickCamera, where permissions
    // are checked.
    view = Utils.findRequiredView(source, R.id.fb_camera, "method 'onClickCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_public, "method 'onClickPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPublic();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

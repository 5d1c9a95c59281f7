/*
 * Fills UserPhotoActivity's pager field and routes the back icon to onClickBack; the constructor
 * throws if either id is missing or the pager view is not a ViewPager.
 */
package com.raltavio.safegallery.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class UserPhotoActivity_ViewBinding implements Unbinder {
  public UserPhotoActivity_ViewBinding(final UserPhotoActivity target, View source) {
    View view;
    target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ViewPager.class);
    // The back icon is stored in no field; only its click is used.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

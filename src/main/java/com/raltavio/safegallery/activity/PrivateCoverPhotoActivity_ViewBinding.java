/*
 * Connects PrivateCoverPhotoActivity's grid and switch fields to views found by id under the given
 * root, and sends clicks on bt_save to onClickSave through a debouncing listener. ButterKnife's
 * required lookups throw when an id is absent, so the activity's layout must already be set when
 * this runs.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class PrivateCoverPhotoActivity_ViewBinding implements Unbinder {

  public PrivateCoverPhotoActivity_ViewBinding(final PrivateCoverPhotoActivity target, View source) {

    target.gv_all_photo = Utils.findRequiredViewAsType(source, R.id.gv_all_photo, "field 'gv_all_photo'", GridView.class);
    target.sw_first_image = Utils.findRequiredViewAsType(source, R.id.sw_first_image, "field 'sw_first_image'", Switch.class);
    Utils.findRequiredView(source, R.id.bt_save, "method 'onClickSave'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {

  }
}

/*
 * Assigns UserPhotoViewFragment's iv_image from R.id.iv_image as a TouchImageView1, throwing if it
 * is absent or of another type; unbind leaves the field in place.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.TouchImageView1;

public class UserPhotoViewFragment_ViewBinding implements Unbinder {
  public UserPhotoViewFragment_ViewBinding(UserPhotoViewFragment target, View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", TouchImageView1.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Assigns GalleryPrivateMainFragment's vp_load_gallery from R.id.vp_load_gallery, throwing if the
 * view is absent or is not a ViewPager; unbind leaves the field set.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class GalleryPrivateMainFragment_ViewBinding implements Unbinder {
  public GalleryPrivateMainFragment_ViewBinding(GalleryPrivateMainFragment target,
      View source) {
    target.vp_load_gallery = Utils.findRequiredViewAsType(source, R.id.vp_load_gallery, "field 'vp_load_gallery'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}

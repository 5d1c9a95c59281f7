/*
 * Copies the image, selection overlay and play badge from a staggered-grid row view into an
 * AllCloudPhotoListStragViewAdaper holder. It uses the same three ids as the plain cloud grid, and
 * each lookup is required, so it throws if an id is missing.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class AllCloudPhotoListStragViewAdaper$ImageViewHolder_ViewBinding implements Unbinder {
  public AllCloudPhotoListStragViewAdaper$ImageViewHolder_ViewBinding(AllCloudPhotoListStragViewAdaper.ImageViewHolder target,
      View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}

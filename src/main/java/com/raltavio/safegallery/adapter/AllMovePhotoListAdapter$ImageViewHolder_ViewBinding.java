/*
 * Copies the image and the selection overlay from a row view into an AllMovePhotoListAdapter
 * holder. The overlay field rl_image_selected is looked up by the id rl_select, and either missing
 * id throws.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class AllMovePhotoListAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public AllMovePhotoListAdapter$ImageViewHolder_ViewBinding(AllMovePhotoListAdapter.ImageViewHolder target,
      View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.rl_image_selected = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_image_selected'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}

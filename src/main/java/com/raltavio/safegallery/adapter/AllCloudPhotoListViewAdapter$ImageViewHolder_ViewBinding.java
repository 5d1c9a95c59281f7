/*
 * Copies the five views of a list-style cloud row from the row view into an
 * AllCloudPhotoListViewAdapter holder: the selection icon, image, play badge, image container and
 * path text. Every lookup is required, so a layout lacking any of these ids throws when the holder
 * is built.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class AllCloudPhotoListViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public AllCloudPhotoListViewAdapter$ImageViewHolder_ViewBinding(AllCloudPhotoListViewAdapter.ImageViewHolder target,
      View source) {
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", MyTextView.class);
  }

  @Override
  public void unbind() {
  }
}

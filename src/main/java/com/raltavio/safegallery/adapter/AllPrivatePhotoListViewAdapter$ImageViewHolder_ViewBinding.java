/*
 * Fills an AllPrivatePhotoListViewAdapter.ImageViewHolder's five view fields from one row view.
 * ButterKnife.bind finds this class by the holder's class name plus _ViewBinding and passes in the
 * holder and the row view.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class AllPrivatePhotoListViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public AllPrivatePhotoListViewAdapter$ImageViewHolder_ViewBinding(
      AllPrivatePhotoListViewAdapter.ImageViewHolder holder, View source) {
    // Each lookup finds the id under source and casts the view to the given type. If the view is
    // absent it throws, naming the quoted field, so a row layout lacking any of these ids fails as
    // soon as the holder is created.
    holder.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    holder.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    holder.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    holder.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    holder.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", MyTextView.class);
  }

  @Override
  public void unbind() {
  }
}

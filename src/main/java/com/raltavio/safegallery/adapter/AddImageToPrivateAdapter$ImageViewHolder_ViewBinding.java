/*
 * Copies the header text view and the nested photo grid from a row view into an
 * AddImageToPrivateAdapter row holder. ButterKnife.bind finds this class by the holder's binary
 * name plus _ViewBinding, and each required lookup throws if its id is missing.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class AddImageToPrivateAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public AddImageToPrivateAdapter$ImageViewHolder_ViewBinding(AddImageToPrivateAdapter.ImageViewHolder target, View source) {
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", MyTextView.class);
    target.gv_all_photo = Utils.findRequiredViewAsType(source, R.id.gv_all_photo, "field 'gv_all_photo'", RecyclerView.class);
  }

  /**
   * Empty, so the holder keeps both view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}

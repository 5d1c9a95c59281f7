/*
 * Binds the five views of a folder grid row to the matching fields of ImageViewHolder by resource
 * id. A view that is missing from the row layout or has the wrong type raises an error naming the
 * field.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class FolderPhotoStragViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public FolderPhotoStragViewAdapter$ImageViewHolder_ViewBinding(
      FolderPhotoStragViewAdapter.ImageViewHolder target,
      View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // The name field is bound to tv_folder and the count field to tv_folder2, so the field names
    // and the ids differ.
    target.tv_foldern = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
    target.tv_foldersize = Utils.findRequiredViewAsType(source, R.id.tv_folder2, "field 'tv_foldersize'", MyTextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}

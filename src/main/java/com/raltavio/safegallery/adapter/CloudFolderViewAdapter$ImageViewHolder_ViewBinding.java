/*
 * Fills the six view fields of a CloudFolderViewAdapter.ImageViewHolder from a folderphoto_rowlist
 * row. ButterKnife.bind reaches this class by the holder's class name plus _ViewBinding. A missing
 * or wrongly typed view throws IllegalStateException naming the field.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class CloudFolderViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public CloudFolderViewAdapter$ImageViewHolder_ViewBinding(final CloudFolderViewAdapter.ImageViewHolder target,
                                                            View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_foldern = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
    // tv_foldersize reads the view with id tv_folder2, so that id must be present in the row
    // layout.
    target.tv_foldersize = Utils.findRequiredViewAsType(source, R.id.tv_folder2, "field 'tv_foldersize'", MyTextView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  /**
   * Releases nothing, so the views stay referenced by the holder.
   */
  @Override
  public void unbind() {
  }
}

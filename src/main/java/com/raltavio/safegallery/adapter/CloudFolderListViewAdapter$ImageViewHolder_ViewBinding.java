/*
 * Fills the five view fields of a CloudFolderListViewAdapter.ImageViewHolder from a folder row.
 * Each id is required: an absent or mistyped view throws IllegalStateException. ButterKnife.bind
 * finds this class by the holder's name.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class CloudFolderListViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public CloudFolderListViewAdapter$ImageViewHolder_ViewBinding(final CloudFolderListViewAdapter.ImageViewHolder target,
                                                                View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // Field and id names differ here: tv_foldern reads R.id.tv_folder, and tv_foldersize reads
    // R.id.tv_folder_count. Renaming either layout id means changing it here too.
    target.tv_foldern = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
    target.tv_foldersize = Utils.findRequiredViewAsType(source, R.id.tv_folder_count, "field 'tv_foldersize'", MyTextView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  /**
   * Releases nothing; the bound fields stay set.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Binds iv_image, iv_play and the rl_select overlay of a FolderAllPhotoAdapter.ImageViewHolder.
 * ButterKnife.bind finds this class by name and throws IllegalStateException if a view is missing
 * or mistyped.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class FolderAllPhotoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public FolderAllPhotoAdapter$ImageViewHolder_ViewBinding(final FolderAllPhotoAdapter.ImageViewHolder target,
                                                           View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
  }

  /**
   * Releases nothing; the holder keeps its three views.
   */
  @Override
  public void unbind() {
  }
}

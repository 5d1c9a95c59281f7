/*
 * Binds iv_image and the rl_select layout of a CloudFileLoadAdapter.ImageViewHolder from its row
 * view. ButterKnife.bind locates this class by the holder's class name plus _ViewBinding.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class CloudFileLoadAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Throws IllegalStateException naming the field if an id is missing or its view has another
   * type.
   */
  public CloudFileLoadAdapter$ImageViewHolder_ViewBinding(final CloudFileLoadAdapter.ImageViewHolder target,
                                                          View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}

package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * iv_image and rl_select are looked up by id in the row view, so the layout must define both with
 * these types.
 */
public class CloudFileLoadAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private CloudFileLoadAdapter.ImageViewHolder target;

  public CloudFileLoadAdapter$ImageViewHolder_ViewBinding(final CloudFileLoadAdapter.ImageViewHolder target,
                                                          View source) {
    this.target = target;
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CloudFileLoadAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_image = null;
    target.rl_select = null;
  }
}

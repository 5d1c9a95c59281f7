/*
 * Fills an AllVideoListStragViewAdaper.VideoViewHolder's three view fields from one row view.
 * ButterKnife.bind finds this class by the holder's class name plus _ViewBinding.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class AllVideoListStragViewAdaper$VideoViewHolder_ViewBinding implements Unbinder {
  public AllVideoListStragViewAdaper$VideoViewHolder_ViewBinding(
      AllVideoListStragViewAdaper.VideoViewHolder holder, View source) {
    // A row layout missing any of these ids makes the lookup throw, naming the quoted field.
    holder.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    holder.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    holder.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Fills the five view fields of an AllVideoListViewAdapter.VideoViewHolder from its row view.
 * ButterKnife.bind finds this class by taking the holder's class name and adding the _ViewBinding
 * suffix.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class AllVideoListViewAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup throws an IllegalStateException, naming the field, if source lacks the id or holds
   * a view of another type there.
   */
  public AllVideoListViewAdapter$VideoViewHolder_ViewBinding(final AllVideoListViewAdapter.VideoViewHolder target,
                                                             View source) {
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", MyTextView.class);
  }

  /**
   * Releases nothing; the fields set in the constructor stay set.
   */
  @Override
  public void unbind() {
  }
}

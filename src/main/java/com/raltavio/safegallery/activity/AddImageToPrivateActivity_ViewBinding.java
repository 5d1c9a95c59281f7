/*
 * Connects AddImageToPrivateActivity's views for ButterKnife. The constructor finds the required
 * rv_all_photo, iv_cloud, iv_private and iv_back views in the given root. It fills the first three
 * fields and attaches debounced click listeners that call onClickCloud, onClickPrivate and
 * onclickBack. findRequiredView throws when an id is absent, so these ids must stay in the layout.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class AddImageToPrivateActivity_ViewBinding implements Unbinder {

  public AddImageToPrivateActivity_ViewBinding(AddImageToPrivateActivity target, View view) {
    target.rv_all_photo = Utils.findRequiredViewAsType(view, R.id.rv_all_photo, "field 'rv_all_photo'", RecyclerView.class);
    View view2 = Utils.findRequiredView(view, R.id.iv_cloud, "field 'iv_cloud' and method 'onClickCloud'");
    target.iv_cloud = Utils.castView(view2, R.id.iv_cloud, "field 'iv_cloud'", ImageView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloud();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.iv_private, "field 'iv_private' and method 'onClickPrivate'");
    target.iv_private = Utils.castView(view3, R.id.iv_private, "field 'iv_private'", ImageView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivate();
      }
    });
    // iv_back gets only a listener; the activity keeps no field for it.
    View view4 = Utils.findRequiredView(view, R.id.iv_back, "method 'onclickBack'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickBack();
      }
    });
  }

  /**
   * Clears nothing: the fields and listeners set in the constructor stay in place.
   */
  @Override
  public void unbind() {
  }
}

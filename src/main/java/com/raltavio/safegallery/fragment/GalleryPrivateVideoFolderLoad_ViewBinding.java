/*
 * Binds GalleryPrivateVideoFolderLoad to its layout. It assigns three RecyclerViews, a data
 * container, a no-data layout and a MyTextView, and wires the add-image view to onClickAddImage.
 * Each lookup throws when the id is missing or the type differs. unbind is empty, so fields and
 * the listener outlive it.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class GalleryPrivateVideoFolderLoad_ViewBinding implements Unbinder {
  public GalleryPrivateVideoFolderLoad_ViewBinding(GalleryPrivateVideoFolderLoad target,
      View source) {
    target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", RecyclerView.class);
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.rv_stargl_folder = Utils.findRequiredViewAsType(source, R.id.rv_stargl_folder, "field 'rv_stargl_folder'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", MyTextView.class);
    View view;
    // Only the click is bound for this view. DebouncingOnClickListener passes through one click at
    // a time, so a burst of taps triggers onClickAddImage once.
    view = Utils.findRequiredView(source, R.id.iv_add_image, "method 'onClickAddImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddImage();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

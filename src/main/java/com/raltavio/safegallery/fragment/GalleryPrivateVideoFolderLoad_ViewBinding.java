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

/**
 * Same bindings as the private photo folder screen. Every id must exist with the stated type, and
 * taps on iv_add_image go to onClickAddImage.
 */
public class GalleryPrivateVideoFolderLoad_ViewBinding implements Unbinder {
  private GalleryPrivateVideoFolderLoad target;

  private View view_iv_add_image;

  public GalleryPrivateVideoFolderLoad_ViewBinding(GalleryPrivateVideoFolderLoad target,
      View source) {
    this.target = target;
    target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", RecyclerView.class);
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.rv_stargl_folder = Utils.findRequiredViewAsType(source, R.id.rv_stargl_folder, "field 'rv_stargl_folder'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", MyTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_image, "method 'onClickAddImage'");
    view_iv_add_image = view;
    // Debounced, so rapid repeated taps do not start onClickAddImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddImage();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryPrivateVideoFolderLoad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_folder = null;
    target.rv_folder = null;
    target.ll_data = null;
    target.rl_no_data = null;
    target.rv_stargl_folder = null;
    target.tv_no_data = null;

    view_iv_add_image.setOnClickListener(null);
    view_iv_add_image = null;
  }
}

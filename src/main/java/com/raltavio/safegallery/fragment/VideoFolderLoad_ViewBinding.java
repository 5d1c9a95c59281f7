/*
 * Assigns VideoFolderLoad's three RecyclerView fields by id from the inflated view; each lookup
 * throws if the view is missing or is not a RecyclerView. unbind does nothing.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class VideoFolderLoad_ViewBinding implements Unbinder {
  public VideoFolderLoad_ViewBinding(VideoFolderLoad target, View source) {
    target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", RecyclerView.class);
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.rv_stargl_folder = Utils.findRequiredViewAsType(source, R.id.rv_stargl_folder, "field 'rv_stargl_folder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Connects FolderMoveLoadFragment to its layout: the constructor finds R.id.gv_folder and casts it
 * to GridView, throwing if it is missing or of another type. unbind does nothing.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class FolderMoveLoadFragment_ViewBinding implements Unbinder {
  public FolderMoveLoadFragment_ViewBinding(FolderMoveLoadFragment target, View source) {
    target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", GridView.class);
  }

  @Override
  public void unbind() {
  }
}

package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * Binds gv_folder as a GridView; the layout must contain R.id.gv_folder of that type.
 */
public class FolderMoveLoadFragment_ViewBinding implements Unbinder {
  private FolderMoveLoadFragment target;

  public FolderMoveLoadFragment_ViewBinding(FolderMoveLoadFragment target, View source) {
    this.target = target;
    target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", GridView.class);
  }

  /**
   * Clears the bound field; a second call throws.
   */
  @Override
  public void unbind() {
    FolderMoveLoadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_folder = null;
  }
}

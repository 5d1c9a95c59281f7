/*
 * Binds the grid of MoveToCloudFolderListActivity; the lookup throws if R.id.gv_folder is missing
 * or is not a GridView, and unbind releases nothing.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class MoveToCloudFolderListActivity_ViewBinding implements Unbinder {
    public MoveToCloudFolderListActivity_ViewBinding(MoveToCloudFolderListActivity target, View source) {
        target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", GridView.class);
    }

    @Override
    public void unbind() {
    }
}

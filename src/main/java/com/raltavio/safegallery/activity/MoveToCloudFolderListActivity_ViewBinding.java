package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class MoveToCloudFolderListActivity_ViewBinding implements Unbinder {
    private MoveToCloudFolderListActivity target;

    public MoveToCloudFolderListActivity_ViewBinding(MoveToCloudFolderListActivity target, View source) {
        this.target = target;
        // Binding throws if the layout has no GridView with id gv_folder.
        target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", GridView.class);
    }

    @Override
    public void unbind() {
        MoveToCloudFolderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gv_folder = null;
    }
}

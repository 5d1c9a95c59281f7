/*
 * Fills six view fields of CloudGalleryFolderLoad by id from its layout. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has another type,
 * so the layout must contain all six; the quoted string names the field in that error. unbind is
 * empty, so the fields keep pointing at the views afterwards.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class CloudGalleryFolderLoad_ViewBinding implements Unbinder {
    public CloudGalleryFolderLoad_ViewBinding(CloudGalleryFolderLoad cloudGalleryFolderLoad, View view) {
        cloudGalleryFolderLoad.gv_folder = Utils.findRequiredViewAsType(view, R.id.gv_folder, "field 'gv_folder'", RecyclerView.class);
        cloudGalleryFolderLoad.rv_folder = Utils.findRequiredViewAsType(view, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
        cloudGalleryFolderLoad.ll_data = Utils.findRequiredViewAsType(view, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        cloudGalleryFolderLoad.rl_no_data = Utils.findRequiredViewAsType(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        cloudGalleryFolderLoad.rv_stargl_folder = Utils.findRequiredViewAsType(view, R.id.rv_stargl_folder, "field 'rv_stargl_folder'", RecyclerView.class);
        // This view must be a MyTextView, not just any TextView, or the lookup throws.
        cloudGalleryFolderLoad.tv_no_data = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tv_no_data'", MyTextView.class);
    }

    @Override
    public void unbind() {
    }
}

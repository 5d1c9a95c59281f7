/*
 * Looks up six views by id in the given view and stores them in CloudGalleryVideoLoad's fields,
 * using the same ids as the folder screen's binding. findRequiredViewAsType throws if an id is
 * missing or the view is not of the stated class, naming the field from the quoted string. Nothing
 * is cleared by unbind, so the fields outlive the binding.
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

public class CloudGalleryVideoLoad_ViewBinding implements Unbinder {
    public CloudGalleryVideoLoad_ViewBinding(CloudGalleryVideoLoad cloudGalleryVideoLoad, View view) {
        cloudGalleryVideoLoad.gv_folder = Utils.findRequiredViewAsType(view, R.id.gv_folder, "field 'gv_folder'", RecyclerView.class);
        cloudGalleryVideoLoad.rv_folder = Utils.findRequiredViewAsType(view, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
        cloudGalleryVideoLoad.ll_data = Utils.findRequiredViewAsType(view, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        cloudGalleryVideoLoad.rl_no_data = Utils.findRequiredViewAsType(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        cloudGalleryVideoLoad.rv_stargl_folder = Utils.findRequiredViewAsType(view, R.id.rv_stargl_folder, "field 'rv_stargl_folder'", RecyclerView.class);
        // The type check here requires a MyTextView in the layout.
        cloudGalleryVideoLoad.tv_no_data = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tv_no_data'", MyTextView.class);
    }

    @Override
    public void unbind() {
    }
}

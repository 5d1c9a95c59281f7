/*
 * Binds gv_folder and sends taps on the back icon to onClickBack through a debounced listener;
 * both lookups throw if their id is missing from the layout.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class MoveToFolderListActivity_ViewBinding implements Unbinder {
    public MoveToFolderListActivity_ViewBinding(final MoveToFolderListActivity target, View source) {
        target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", GridView.class);
        // iv_back gets no field on the target; only the view itself keeps its listener.
        Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

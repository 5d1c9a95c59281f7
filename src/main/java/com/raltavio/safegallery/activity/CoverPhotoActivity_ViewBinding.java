package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * Binds the grid and the switch, and routes the save button to onClickSave through a debouncing
 * listener, so a quick double tap saves only once.
 */
public class CoverPhotoActivity_ViewBinding implements Unbinder {
    private CoverPhotoActivity target;

    private View view_bt_save;

    public CoverPhotoActivity_ViewBinding(final CoverPhotoActivity target, View source) {
        this.target = target;
        target.gv_all_photo = Utils.findRequiredViewAsType(source, R.id.gv_all_photo, "field 'gv_all_photo'", GridView.class);
        target.sw_first_image = Utils.findRequiredViewAsType(source, R.id.sw_first_image, "field 'sw_first_image'", Switch.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClickSave'");
        view_bt_save = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        CoverPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv_all_photo = null;
        target.sw_first_image = null;

        view_bt_save.setOnClickListener(null);
        view_bt_save = null;
    }
}

/*
 * Binds the shared cover layout's grid and switch to CoverVideoPhotoActivity's fields and sends
 * the save button's clicks to onClickSave through a debouncing listener, which ignores repeat taps
 * until the first is handled. Each lookup throws if its id is missing from the layout.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class CoverVideoPhotoActivity_ViewBinding implements Unbinder {

    public CoverVideoPhotoActivity_ViewBinding(final CoverVideoPhotoActivity target, View source) {
        target.gv_all_photo = Utils.findRequiredViewAsType(source, R.id.gv_all_photo, "field 'gv_all_photo'", GridView.class);
        target.sw_first_image = Utils.findRequiredViewAsType(source, R.id.sw_first_image, "field 'sw_first_image'", Switch.class);
        View view;
        // bt_save is not kept in a field; only its click handler is attached.
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClickSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        // The binding keeps no references, so there is nothing to release.
    }
}

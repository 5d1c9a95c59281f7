/*
 * Assigns AllPhotoLoad's rv_all_photo from the view with that id. findRequiredViewAsType throws if
 * the view is missing or not a RecyclerView, and unbind leaves the field set.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class AllPhotoLoad_ViewBinding implements Unbinder {
    public AllPhotoLoad_ViewBinding(AllPhotoLoad allPhotoLoad, View view) {
        allPhotoLoad.rv_all_photo = Utils.findRequiredViewAsType(view, R.id.rv_all_photo, "field 'rv_all_photo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

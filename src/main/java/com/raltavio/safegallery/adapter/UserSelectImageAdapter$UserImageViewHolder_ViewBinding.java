/*
 * Wires the selected-image preview and its clear button for a row of picked images, looking each
 * id up in the row view and casting it; unbind does nothing, so both fields stay set.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class UserSelectImageAdapter$UserImageViewHolder_ViewBinding implements Unbinder {
    public UserSelectImageAdapter$UserImageViewHolder_ViewBinding(UserSelectImageAdapter.UserImageViewHolder target, View source) {
        target.iv_select_image = Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'iv_select_image'", ImageView.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}

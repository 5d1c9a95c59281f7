/*
 * Binds the single image view of a user photo row by id; the lookup throws, naming iv_image, if
 * the layout lacks that view.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class InvaildUserAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public InvaildUserAdapter$ImageViewHolder_ViewBinding(InvaildUserAdapter.ImageViewHolder imageViewHolder, View view) {
        imageViewHolder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}

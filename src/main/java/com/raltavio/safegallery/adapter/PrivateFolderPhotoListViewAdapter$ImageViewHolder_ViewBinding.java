/*
 * Fills the view fields of a folder-row holder by looking up each child id in the row view and
 * casting it to the field's declared type. The holder's ButterKnife.bind call reaches this
 * constructor, so the lookups run once per created holder, and the empty unbind leaves every field
 * set.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class PrivateFolderPhotoListViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws an exception quoting the field description if the id is absent or the
     * view has another type, so the layout and these fields must stay in step.
     */
    public PrivateFolderPhotoListViewAdapter$ImageViewHolder_ViewBinding(PrivateFolderPhotoListViewAdapter.ImageViewHolder target, View source) {
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_folder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tv_folder'", MyTextView.class);
        target.tv_folder_count = Utils.findRequiredViewAsType(source, R.id.tv_folder_count, "field 'tv_folder_count'", MyTextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.cv_img = Utils.findRequiredViewAsType(source, R.id.cv_img, "field 'cv_img'", CardView.class);
        target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}

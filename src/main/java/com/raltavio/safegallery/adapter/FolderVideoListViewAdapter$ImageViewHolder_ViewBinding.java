/*
 * Binds the folder row holder's views: each field of FolderVideoListViewAdapter.ImageViewHolder is
 * looked up in the inflated row by its id and checked against the expected type, so all six are
 * set once the holder is constructed.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class FolderVideoListViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public FolderVideoListViewAdapter$ImageViewHolder_ViewBinding(FolderVideoListViewAdapter.ImageViewHolder holder, View view) {
        // A missing id or a view of another type raises an error that names the field given in the
        // description string.
        holder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        holder.tv_folder = Utils.findRequiredViewAsType(view, R.id.tv_folder, "field 'tv_folder'", MyTextView.class);
        holder.tv_folder_count = Utils.findRequiredViewAsType(view, R.id.tv_folder_count, "field 'tv_folder_count'", MyTextView.class);
        holder.iv_more = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        holder.iv_play = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        holder.cv_img = Utils.findRequiredViewAsType(view, R.id.cv_img, "field 'cv_img'", CardView.class);
    }

    /**
     * Leaves the holder's fields assigned; nothing is cleared here.
     */
    @Override
    public void unbind() {
    }
}

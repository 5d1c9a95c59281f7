/*
 * Fills the six view fields of a folder row holder by looking up each required child of the row
 * view by id and checking its type, so a missing or wrongly typed child fails as soon as the
 * holder is built.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class FolderPhotoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public FolderPhotoAdapter$ImageViewHolder_ViewBinding(FolderPhotoAdapter.ImageViewHolder imageViewHolder, View view) {
        imageViewHolder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        // Field names and ids differ here: tv_foldern takes R.id.tv_folder, and the next line
        // gives tv_foldersize R.id.tv_folder2.
        imageViewHolder.tv_foldern = Utils.findRequiredViewAsType(view, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
        imageViewHolder.tv_foldersize = Utils.findRequiredViewAsType(view, R.id.tv_folder2, "field 'tv_foldersize'", MyTextView.class);
        imageViewHolder.rl_image = Utils.findRequiredViewAsType(view, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
        imageViewHolder.iv_select = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
        imageViewHolder.iv_more = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    }

    /**
     * Nothing is cleared, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}

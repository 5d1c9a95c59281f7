/*
 * Binds the four row views of FolderHiddenStarglPhotoAdapter's holder by resource id, failing with
 * an exception that names the field when a view is missing or has the wrong type.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class FolderHiddenStarglPhotoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    /**
     * Field names and ids differ: tv_foldern takes R.id.tv_folder and tv_foldersize takes
     * R.id.tv_folder2. The quoted strings only label error messages.
     */
    public FolderHiddenStarglPhotoAdapter$ImageViewHolder_ViewBinding(FolderHiddenStarglPhotoAdapter.ImageViewHolder imageViewHolder, View view) {
        imageViewHolder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        imageViewHolder.tv_foldern = Utils.findRequiredViewAsType(view, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
        imageViewHolder.tv_foldersize = Utils.findRequiredViewAsType(view, R.id.tv_folder2, "field 'tv_foldersize'", MyTextView.class);
        imageViewHolder.iv_more = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    }

    /**
     * Nothing is released; the holder keeps every view reference after unbind.
     */
    @Override
    public void unbind() {
    }
}

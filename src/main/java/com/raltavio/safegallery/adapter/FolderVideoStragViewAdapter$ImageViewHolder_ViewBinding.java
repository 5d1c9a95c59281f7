/*
 * Fills the view fields of a folder row holder from its inflated layout. The constructor is
 * reached through ButterKnife.bind in the holder. It looks up each view by id and casts it to the
 * field's type. A missing view makes the lookup throw, with the quoted field name in the message.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class FolderVideoStragViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public FolderVideoStragViewAdapter$ImageViewHolder_ViewBinding(FolderVideoStragViewAdapter.ImageViewHolder imageViewHolder, View view) {
        imageViewHolder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        // The two text fields take their views from tv_folder and tv_folder2.
        imageViewHolder.tv_foldern = Utils.findRequiredViewAsType(view, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
        imageViewHolder.tv_foldersize = Utils.findRequiredViewAsType(view, R.id.tv_folder2, "field 'tv_foldersize'", MyTextView.class);
        imageViewHolder.iv_select = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
        imageViewHolder.iv_more = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    }

    /**
     * Does nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Fills the six view fields of VideoFolderListAdapter.ImageViewHolder from a folder row layout.
 * ButterKnife locates this class by the holder's class name plus _ViewBinding when ImageViewHolder
 * calls ButterKnife.bind.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class VideoFolderListAdapter$ImageViewHolder_ViewBinding
        implements Unbinder {
    public VideoFolderListAdapter$ImageViewHolder_ViewBinding(VideoFolderListAdapter.ImageViewHolder imageViewHolder, View view) {
        // Each lookup throws if its id is missing from the row layout or has another type; the
        // quoted text names the field in that error.
        imageViewHolder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        imageViewHolder.tv_foldern = Utils.findRequiredViewAsType(view, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
        imageViewHolder.tv_foldersize = Utils.findRequiredViewAsType(view, R.id.tv_folder2, "field 'tv_foldersize'", MyTextView.class);
        imageViewHolder.rl_image = Utils.findRequiredViewAsType(view, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
        imageViewHolder.iv_select = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
        imageViewHolder.iv_more = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    }

    /**
     * Does nothing, so the holder's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}

package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

/**
 * ButterKnife.bind in the holder's constructor runs this. The strag row layout must contain all
 * four ids.
 */
public class FolderHiddenStarglPhotoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public FolderHiddenStarglPhotoAdapter$ImageViewHolder_ViewBinding(FolderHiddenStarglPhotoAdapter.ImageViewHolder imageViewHolder, View view) {
        imageViewHolder.iv_image = c_2.b(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        imageViewHolder.tv_foldern = c_2.b(view, R.id.tv_folder, "field 'tv_foldern'", MyTextView.class);
        // The image count goes into the view with id tv_folder2, and the folder name into
        // tv_folder.
        imageViewHolder.tv_foldersize = c_2.b(view, R.id.tv_folder2, "field 'tv_foldersize'", MyTextView.class);
        imageViewHolder.iv_more = c_2.b(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    }
}

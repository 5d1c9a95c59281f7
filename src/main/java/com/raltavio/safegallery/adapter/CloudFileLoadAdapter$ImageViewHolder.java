package com.raltavio.safegallery.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fields are package-private so the binding class in this package can set them.
 */
public class CloudFileLoadAdapter$ImageViewHolder extends RecyclerView.ViewHolder {

    ImageView iv_image;

    RelativeLayout rl_select;

    protected CloudFileLoadAdapter$ImageViewHolder() {
        super(null);
    }
}

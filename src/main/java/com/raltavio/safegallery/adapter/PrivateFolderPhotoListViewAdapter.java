/*
 * Shows a list of image folders, one row per folder with its name, its image count and a thumbnail
 * of its first image, which Glide loads from the file path. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. Taps go back by index through the
 * IndexCallback: the image area calls onIndex and the more icon calls onIndexSelected. The adapter
 * keeps the caller's list itself rather than a copy, so getItemCount follows that list's current
 * size.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import app.callback.IndexCallback;
import app.media.ImageFolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class PrivateFolderPhotoListViewAdapter
        extends RecyclerView.Adapter<PrivateFolderPhotoListViewAdapter.ImageViewHolder> {
    ArrayList<ImageFolder> folders = new ArrayList();
    Context context;
    IndexCallback listener;
    /**
     * Set only by the four-argument constructor; when true every row shows the play overlay,
     * otherwise every row hides it.
     */
    boolean showPlayIcon = false;

    public PrivateFolderPhotoListViewAdapter(Context context, ArrayList<ImageFolder> folders, IndexCallback listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    public PrivateFolderPhotoListViewAdapter(Context context, ArrayList<ImageFolder> folders, IndexCallback listener, boolean showPlayIcon) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
        this.showPlayIcon = showPlayIcon;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int i) {
        String str;
        holder.tv_folder.setText(this.folders.get(i).folderName);
        MyTextView tvCount = holder.tv_folder_count;

        // Count shown in parentheses, so a folder of 12 images reads (12).
        str = "(" + this.folders.get(i).images.size() + ")";
        tvCount.setText(str);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_image_placeholder);
        // Caches the decoded resource on disk and shows the placeholder while loading; get(0)
        // needs every folder to hold at least one image, and an empty image list makes it throw.
        RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" + this.folders.get(i).images.get(0).imagePath).apply(options);
        // Requests a thumbnail pass at 30% of the full size ahead of the full image.
        request.thumbnail(0.3f);
        request.into(holder.iv_image);
        // Both branches set visibility because a recycled holder keeps whatever visibility its
        // previous row left.
        if (this.showPlayIcon) {
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.GONE);
        }
        // The listeners capture the position i from this bind, so they report the index the row
        // had when it was last bound.
        holder.rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivateFolderPhotoListViewAdapter.this.listener.onIndex(i);
            }
        });
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivateFolderPhotoListViewAdapter.this.listener.onIndexSelected(i);
            }
        });
    }

    @Override
    public PrivateFolderPhotoListViewAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphotolistview_rowlist, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CardView cv_img;
        ImageView iv_image;
        ImageView iv_more;
        ImageView iv_play;
        RelativeLayout rl_image;
        MyTextView tv_folder;
        MyTextView tv_folder_count;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

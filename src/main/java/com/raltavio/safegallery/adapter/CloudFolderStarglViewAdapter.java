/*
 * Shows DriveFileInfo folders in the folderphoto_strag_rowlist layout, each tile with its title
 * and an icon loaded from a PNG named after the folder. Unlike the list variant, only a tap on the
 * image calls onIndex; a tap on iv_more calls onIndexSelected. Icon loads skip Glide's memory and
 * disk caches, so each bind reads the current file from disk. The folder size view is hidden on
 * every tile.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.callback.IndexCallback;
import app.media.DriveFileInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import com.bumptech.glide.RequestBuilder;

public class CloudFolderStarglViewAdapter extends RecyclerView.Adapter<CloudFolderStarglViewAdapter.ImageViewHolder> {

    Context context;
    IndexCallback listener;
    String folderPath;
    /**
     * The constructor puts the caller's list here without copying, so later changes the caller
     * makes show up on the next bind.
     */
    ArrayList<DriveFileInfo> folders = new ArrayList<>();

    /**
     * The icon path is startIconPath plus title plus ".png" with nothing between, so startIconPath
     * needs its trailing separator.
     */
    public CloudFolderStarglViewAdapter(Context mcontext, ArrayList<DriveFileInfo> folderItems, String startIconPath, IndexCallback listener) {
        new HashMap<>();
        folders = folderItems;
        context = mcontext;
        this.listener = listener;
        folderPath = startIconPath;
        new AppPreferences(mcontext);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // A null title appears as the text "null" because of the "" prefix.
        holder.tv_foldern.setText("" + folders.get(position).title);

        holder.tv_foldersize.setVisibility(View.GONE);
        // folder icon is stored as <folderPath><title>.png
        File file = new File(this.folderPath + folders.get(position).title + ".png");
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_image_placeholder);
        // Example: "/data/icons/" plus "Trips" checks "/data/icons/Trips.png". A missing file
        // shows the placeholder in iv_image.
        if (file.exists()) {
            RequestBuilder<Drawable> thumbnail = Glide.with(context)
                    .load("file://" + file)
                    .apply(requestOptions);

            thumbnail.thumbnail(0.3f);
            thumbnail.into(holder.iv_image);
        } else {
            // Cancelling first keeps a Glide request left over from this holder's previous folder
            // from landing on top of the placeholder.
            Glide.with(context).clear(holder.iv_image);
            holder.iv_image.setImageResource(R.drawable.ic_image_placeholder);
        }

        // The row itself has no click handler here; only the image and the more button respond.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIndex(position);
            }
        });

        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIndexSelected(position);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folderphoto_strag_rowlist, parent, false);
        return new ImageViewHolder(itemView);
    }


    /**
     * Populated by ButterKnife through CloudFolderStarglViewAdapter$ImageViewHolder_ViewBinding,
     * which sets each field by name.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        MyTextView tv_foldern;

        MyTextView tv_foldersize;

        RelativeLayout rl_image;

        ImageView iv_select;

        ImageView iv_more;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists private photos and videos in a RecyclerView, loading each file with Glide and marking
 * non-image files with a play icon. Static flags of AllHidenPhotoLoadActivity decide the mode. A
 * long press enters selection mode; after that, clicks toggle an item's selected field and report
 * it through PhotoSelectionListener, while otherwise a click asks the activity to open the item.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AllHidenPhotoLoadActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;

import app.media.ImageFolder;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class AllPrivatePhotoStragViewAdapter extends RecyclerView.Adapter<AllPrivatePhotoStragViewAdapter.ImageViewHolder> {
    ArrayList<ImageFolder.SelectableImage> photos = new ArrayList<>();
    Context context;
    PhotoSelectionListener listener;

    public AllPrivatePhotoStragViewAdapter(Context context, ArrayList<ImageFolder.SelectableImage> photos) {
        this.photos = photos;
        this.context = context;
        // Throws ClassCastException at construction if the context does not implement
        // PhotoSelectionListener; clicks also require it to be an AllHidenPhotoLoadActivity.
        listener = (PhotoSelectionListener) context;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // A non-recyclable holder is never handed to another position, at the cost of creating new
        // row views where one could have been reused.
        holder.setIsRecyclable(false);

        // With no override size, Glide sizes the decode to iv_image's laid-out dimensions.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable>  builder = Glide.with(context).load("file://" + photos.get(position).imagePath).apply(options);

        builder.thumbnail(0.3f);
        builder.into(holder.iv_image);

        // A normal load clears any previous selection
        if (AllHidenPhotoLoadActivity.isNormalLoad){
            holder.rl_select.setVisibility(View.GONE);
            // This clears the flag in the shared item itself, so a row bound while isNormalLoad is
            // true loses its selection even if it scrolls back later.
            photos.get(position).selected = false;
        }else {
            if (photos.get(position).selected) {
                holder.rl_select.setVisibility(View.VISIBLE);
            } else {
                holder.rl_select.setVisibility(View.GONE);
            }
        }

        // Any path that ImageFileUtils does not accept as an image gets the play icon. Both
        // branches set the visibility, so no row keeps an earlier state.
        if (ImageFileUtils.isImageFile(photos.get(position).imagePath)){
            holder.iv_play.setVisibility(View.GONE);
        }else {
            holder.iv_play.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a click toggles the item, otherwise it opens it
                if (AllHidenPhotoLoadActivity.isLongClick && !AllHidenPhotoLoadActivity.isNormalClick) {
                    Logger.logMessage("isNormalClick","===>>>" +  AllHidenPhotoLoadActivity.isNormalClick);
                    if (photos.get(position).selected) {
                        photos.get(position).selected = false;
                        // Deselection reports the path while selection reports the position, so
                        // PhotoSelectionListener receives different keys for the two events.
                        listener.deselectPath(photos.get(position).imagePath);
                    } else {
                        photos.get(position).selected = true;
                        listener.selectPosition( position);
                    }
                    // Rebinds every row so the toggled mark shows and each click handler captures
                    // its current position.
                    notifyDataSetChanged();
                }
                else {
                    ((AllHidenPhotoLoadActivity) context).openItem(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AllHidenPhotoLoadActivity.isLongClick = true;
                AllHidenPhotoLoadActivity.isNormalClick = false;
                AllHidenPhotoLoadActivity.isNormalLoad = false;
                ((AllHidenPhotoLoadActivity) context).enableSelectionMode();
                Logger.logMessage("isLongClick","====>>>" + AllHidenPhotoLoadActivity.isLongClick);
                // Returning false leaves the long press unconsumed, so the release still delivers
                // a click, which with the flags just set selects this row.
                return false;
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_photo_strag_rowlist, parent,
                false);
        return new ImageViewHolder(itemView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;

        @BindView(R.id.rl_select)
        RelativeLayout rl_select;

        @BindView(R.id.iv_play)
        ImageView iv_play;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Implemented by the hosting activity to track the selection: selectPosition is called for
     * each newly selected item, and deselectPath with the file path for each deselected one.
     */
    public interface PhotoSelectionListener {
        void selectPosition( int pos);
        void deselectPath( String path);
    }
}

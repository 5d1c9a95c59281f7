/*
 * Shows a grid of media files as Glide thumbnails and lets the user toggle each file into or out
 * of a selection. A tap flips the MediaEntry's selected flag, shows or hides the rl_select overlay
 * on that holder, and reports the path to the context. The context must implement
 * OnPhotoSelectListener. The static AddImageToPrivateActivity.isVideo flag decides whether every
 * row shows the play icon.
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

import app.media.MediaEntry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AddImageToPrivateActivity;

import java.util.ArrayList;

public class FolderAllPhotoAdapter extends RecyclerView.Adapter<FolderAllPhotoAdapter.ImageViewHolder> {

    Context context;
    OnPhotoSelectListener listener;
    ArrayList<MediaEntry> items = new ArrayList<>();

    public FolderAllPhotoAdapter(Context mcontext, ArrayList<MediaEntry> photolist) {
        items = photolist;
        context = mcontext;
        // Throws ClassCastException at construction if mcontext does not implement
        // OnPhotoSelectListener.
        listener = (OnPhotoSelectListener) mcontext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {

        // Read on every bind, so a change to isVideo reaches rows only as they are rebound.
        if (AddImageToPrivateActivity.isVideo)
            holder.iv_play.setVisibility(View.VISIBLE);
        else
            holder.iv_play.setVisibility(View.GONE);


        // Glide decodes each image at about 500 by 500 pixels instead of full size, which keeps
        // grid memory use bounded.
        RequestOptions requestOptions = new RequestOptions()
                .override(500, 500)
                .placeholder(R.drawable.ic_image_placeholder);

        RequestBuilder<Drawable> thumbnail = Glide.with(context)
                .load("file://" + items.get(position).getPath())
                .apply(requestOptions);

        thumbnail.thumbnail(0.3f);
        thumbnail.into(holder.iv_image);

        // Set on every bind because a recycled holder keeps the overlay visibility from its
        // previous item.
        if (items.get(position).getSelected())
            holder.rl_select.setVisibility(View.VISIBLE);
        else
            holder.rl_select.setVisibility(View.GONE);

        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Updates only this holder's overlay instead of notifying the adapter, so just
                // this row changes; both branches pass the path to the listener.
                if (items.get(position).getSelected()) {
                    holder.rl_select.setVisibility(View.GONE);
                    items.get(position).setSelected(false);
                    listener.onPhotoDeselected(items.get(position).getPath());
                } else {
                    holder.rl_select.setVisibility(View.VISIBLE);
                    items.get(position).setSelected(true);
                    listener.onPhotoSelected(items.get(position).getPath());
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folderallphoto_rowlist, parent, false);
        return new ImageViewHolder(itemView);
    }

    /**
     * Implemented by the hosting context; both methods receive the MediaEntry path, not a
     * position.
     */
    public interface OnPhotoSelectListener {
        void onPhotoSelected(String path);

        void onPhotoDeselected(String path);
    }

    /**
     * Fields are filled by ButterKnife.bind through
     * FolderAllPhotoAdapter$ImageViewHolder_ViewBinding, so names and types must match it.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        ImageView iv_play;

        RelativeLayout rl_select;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

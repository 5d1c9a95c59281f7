/*
 * Shows ImageFolder.SelectableImage entries as Glide thumbnails with a selection overlay, plus a
 * play badge on any path that ImageFileUtils.isImageFile rejects. Selection state is shared
 * through static flags on AllHidenPhotoLoadActivity: isClearSelection wipes selection during bind,
 * and isLongClick set with isNormalClick clear turns taps into toggles of each entry's public
 * selected field. Select and deselect go through OnPrivatePhotoActionListener, while opening an
 * entry and entering selection mode cast the context to AllHidenPhotoLoadActivity and call it
 * directly. Taps and long presses therefore require the context to be that activity.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.media.ImageFolder;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AllHidenPhotoLoadActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;

import java.util.ArrayList;

public class AllPrivatePhotoListAdapter extends RecyclerView.Adapter<AllPrivatePhotoListAdapter.ImageViewHolder> {

    Context context;
    ArrayList<ImageFolder.SelectableImage> items = new ArrayList<>();
    OnPrivatePhotoActionListener listener;

    public AllPrivatePhotoListAdapter(Context context, ArrayList<ImageFolder.SelectableImage> items) {
        this.items = items;
        this.context = context;
        // This cast only needs OnPrivatePhotoActionListener; the cast to AllHidenPhotoLoadActivity
        // happens later, inside the click handlers.
        listener = (OnPrivatePhotoActionListener) context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_photo_rowlist, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder);

        String filePath = "file://" + items.get(position).imagePath;

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(filePath).apply(requestOptions);
        // The 0.3 multiplier shows a preview at 30% of the target size before the full image.
        requestBuilder.thumbnail(0.3f);
        requestBuilder.into(holder.iv_image);
        // Clears the model flag as well as the overlay, so the selection stays cleared on later
        // binds.
        if (AllHidenPhotoLoadActivity.isClearSelection) {
            holder.rl_select.setVisibility(View.GONE);
            items.get(position).selected = false;

        } else {

            if (items.get(position).selected) {
                holder.rl_select.setVisibility(View.VISIBLE);

            } else {
                holder.rl_select.setVisibility(View.GONE);
            }

        }

        // Paths that ImageFileUtils.isImageFile accepts hide the play badge, and all others show
        // it.
        if (ImageFileUtils.isImageFile(items.get(position).imagePath)) {
            holder.iv_play.setVisibility(View.GONE);
        } else {
            holder.iv_play.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // in selection mode a click toggles the item instead of opening it
                if (AllHidenPhotoLoadActivity.isLongClick && !AllHidenPhotoLoadActivity.isNormalClick) {
                    Logger.logMessage("isNormalClick", "===>>>" + AllHidenPhotoLoadActivity.isNormalClick);

                    // Reached only with isLongClick set and isNormalClick clear; the deselect
                    // callback gets the path, and the select callback gets the position.
                    if (items.get(position).selected) {
                        items.get(position).selected = false;
                        listener.onItemDeselected(items.get(position).imagePath);
                    } else {
                        items.get(position).selected = true;
                        listener.onItemSelected(position);
                    }


                    // Rebinds all rows so each overlay follows the updated selected fields.
                    notifyDataSetChanged();

                } else {
                    ((AllHidenPhotoLoadActivity) context).onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The flags are set before the activity's onEnterSelectMode runs, so it sees
                // selection mode already active.
                AllHidenPhotoLoadActivity.isLongClick = true;
                AllHidenPhotoLoadActivity.isNormalClick = false;
                AllHidenPhotoLoadActivity.isClearSelection = false;
                ((AllHidenPhotoLoadActivity) context).onEnterSelectMode();
                Logger.logMessage("isLongClick", "====>>>" + AllHidenPhotoLoadActivity.isLongClick);
                // Returning false leaves the long press unconsumed, so the click that follows on
                // release takes the toggle branch and selects this entry.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {


        ImageView iv_image;
        RelativeLayout rl_select;
        ImageView iv_play;


        public ImageViewHolder(View paramView) {
            super(paramView);
            // Runs AllPrivatePhotoListAdapter$ImageViewHolder_ViewBinding, which fills the three
            // view fields.
            ButterKnife.bind(this, paramView);
        }
    }

    /**
     * Covers only selection changes: onItemSelected receives the position, and onItemDeselected
     * receives the image path.
     */
    public interface OnPrivatePhotoActionListener {

        void onItemSelected(int pos);

        void onItemDeselected(String path);


    }
}

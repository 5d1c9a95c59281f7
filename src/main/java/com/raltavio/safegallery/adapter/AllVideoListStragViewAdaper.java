/*
 * Shows videos in a RecyclerView using the all_photo_strag_rowlist row layout, with a Glide
 * preview, a play icon and a selection mark for each item. Static flags of AllVideoLoadActivity
 * decide the mode. A long press sets them and shows the option bar; after that, clicks toggle each
 * item's selected field and report it through StragVideoSelectionListener, while otherwise a click
 * asks the activity to play the video at that position.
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
import com.raltavio.safegallery.activity.AllVideoLoadActivity;
import com.raltavio.safegallery.utils.Logger;

import app.media.VideoItem;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class AllVideoListStragViewAdaper extends RecyclerView.Adapter<AllVideoListStragViewAdaper.VideoViewHolder> {
    /**
     * The caller's list, not a copy, so selected flags set here are visible to its owner.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    Context context;
    StragVideoSelectionListener listener;

    public AllVideoListStragViewAdaper(Context context, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.context = context;
        // Throws ClassCastException at construction unless the context implements
        // StragVideoSelectionListener; clicks also require it to be an AllVideoLoadActivity.
        listener = (StragVideoSelectionListener) context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {

        // A non-recyclable holder is never reused for another position, so scrolling creates more
        // row views than a recycled list would.
        holder.setIsRecyclable(false);

        // Without an override size, Glide fits the decode to iv_image's measured size.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable>  builder = Glide.with(context).load("file://" + videos.get(position).videoPath).apply(options);

        builder.thumbnail(0.3f);
        builder.into(holder.iv_image);

        holder.iv_play.setVisibility(View.VISIBLE);

        // A normal load clears any previous selection
        if (AllVideoLoadActivity.isSelectable){
            // Resets the flag inside the shared VideoItem, so any selection is dropped for rows
            // bound while isSelectable is true.
            holder.rl_select.setVisibility(View.GONE);
            videos.get(position).selected = false;
        }else {
            if (videos.get(position).selected) {
                holder.rl_select.setVisibility(View.VISIBLE);
            } else {
                holder.rl_select.setVisibility(View.GONE);
            }
        }

        // A click counts as a selection toggle only when selectALL is true and selectALLbool is
        // false, the state the long-press handler below leaves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a click toggles the item, otherwise it opens it
                if (AllVideoLoadActivity.selectALL && !AllVideoLoadActivity.selectALLbool) {
                    Logger.logMessage("isNormalClick","===>>>" +  AllVideoLoadActivity.selectALLbool);
                    if (videos.get(position).selected) {
                        videos.get(position).selected = false;
                        // The listener gets the path on deselection but the position on selection.
                        listener.deselectPath(videos.get(position).videoPath);
                    } else {
                        videos.get(position).selected = true;
                        listener.selectPosition( position);
                    }
                    // Rebinding every row refreshes the marks and the positions the click handlers
                    // captured.
                    notifyDataSetChanged();
                }
                else {
                    ((AllVideoLoadActivity) context).playVideo(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AllVideoLoadActivity.selectALL = true;
                AllVideoLoadActivity.selectALLbool = false;
                AllVideoLoadActivity.isSelectable = false;
                ((AllVideoLoadActivity) context).showOptionBar();
                Logger.logMessage("isLongClick","====>>>" + AllVideoLoadActivity.selectALL);
                // Returning false leaves the long press unconsumed, so the release also fires
                // onClick, which with the flags now set selects this row.
                return false;
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_photo_strag_rowlist,
                parent,
                false);
        return new VideoViewHolder(itemView);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;

        @BindView(R.id.rl_select)
        RelativeLayout rl_select;

        @BindView(R.id.iv_play)
        ImageView iv_play;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the hosting activity to track the selection: one call per toggled item, keyed
     * by position when selected and by path when deselected.
     */
    public interface StragVideoSelectionListener {
        void selectPosition( int pos);
        void deselectPath( String path);
    }
}

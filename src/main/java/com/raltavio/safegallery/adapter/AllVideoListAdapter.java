/*
 * Lists videos in a RecyclerView, each row showing a Glide preview of the file with a play icon
 * and a selection mark. Static flags of AllVideoLoadActivity decide the mode. A long press sets
 * them and shows the option bar; after that, clicks toggle an item's selected field and report it
 * through VideoSelectionListener, while otherwise a click asks the activity to play that position.
 * The Context passed in must be both the listener and an AllVideoLoadActivity.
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

public class AllVideoListAdapter extends RecyclerView.Adapter<AllVideoListAdapter.VideoViewHolder> {
    /**
     * Kept by reference, so the selected flags written here land in the caller's VideoItem
     * objects.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    Context context;
    VideoSelectionListener listener;

    public AllVideoListAdapter(Context context, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.context = context;
        // Throws ClassCastException at construction if the context does not implement
        // VideoSelectionListener.
        listener = (VideoSelectionListener) context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {

        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable> builder =   Glide.with(context).
                load("file://" + videos.get(position).videoPath).apply(options);

        builder.thumbnail(0.3f);
        builder.into(holder.iv_image);

        // Every row here is a video, so the icon is shown unconditionally.
        holder.iv_play.setVisibility(View.VISIBLE);

        // A normal load clears any previous selection
        if (AllVideoLoadActivity.isSelectable){
            // When isSelectable is true, the item's flag is reset in the list itself, so
            // selections on rows bound in this state are lost.
            holder.rl_select.setVisibility(View.GONE);
            videos.get(position).selected = false;
        }else {
            if (videos.get(position).selected) {
                holder.rl_select.setVisibility(View.VISIBLE);
            } else {
                holder.rl_select.setVisibility(View.GONE);
            }
        }

        // Selection mode means selectALL is true and selectALLbool is false, which is the pair the
        // long-press handler sets.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a click toggles the item, otherwise it opens it
                if (AllVideoLoadActivity.selectALL && !AllVideoLoadActivity.selectALLbool) {
                    Logger.logMessage("isNormalClick","===>>>" +  AllVideoLoadActivity.selectALLbool);
                    if (videos.get(position).selected) {
                        videos.get(position).selected = false;
                        // Deselection reports the video path, while selection reports the
                        // position.
                        listener.deselectPath(videos.get(position).videoPath);
                    } else {
                        videos.get(position).selected = true;
                        listener.selectPosition( position);
                    }
                    // Rebinds all rows so the toggled mark shows and every click handler gets its
                    // current position.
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
                // Returning false leaves the long press unconsumed, so the release still triggers
                // onClick, which with the flags just set selects this row.
                return false;
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_photo_rowlist, parent,
                false);
        return new VideoViewHolder(itemView);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;

        @BindView(R.id.iv_play)
        ImageView iv_play;

        @BindView(R.id.rl_select)
        RelativeLayout rl_select;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Implemented by the hosting activity: selectPosition receives a newly selected position, and
     * deselectPath receives the file path of a deselected video.
     */
    public interface VideoSelectionListener {
        void selectPosition( int pos);
        void deselectPath( String path);
    }
}

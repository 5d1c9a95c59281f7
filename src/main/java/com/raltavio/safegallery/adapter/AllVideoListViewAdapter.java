/*
 * Lists video files in a RecyclerView, each row with a Glide thumbnail, the file path and a play
 * icon. Static flags kept on AllVideoLoadActivity switch a tap between playing and selecting. A
 * long press turns selection mode on and opens the activity's option bar. From then on, taps flip
 * each VideoItem's selected flag and report the change to the listener. The Context passed in is
 * cast both to OnVideoSelectListener and to AllVideoLoadActivity, so it must be that activity
 * implementing the interface.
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

import app.media.VideoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AllVideoLoadActivity;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;

public class AllVideoListViewAdapter extends RecyclerView.Adapter<AllVideoListViewAdapter.VideoViewHolder> {

    /**
     * Same object as context, cast once in the constructor.
     */
    OnVideoSelectListener listener;
    Context context;
    /**
     * Replaced by the caller's own list in the constructor, so selected flags set here are visible
     * to the caller.
     */
    ArrayList<VideoItem> items = new ArrayList<>();

    /**
     * Throws ClassCastException right away if mcontext does not implement OnVideoSelectListener.
     */
    public AllVideoListViewAdapter(Context mcontext, ArrayList<VideoItem> videolist) {
        items = videolist;
        context = mcontext;
        this.listener = (OnVideoSelectListener) mcontext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder);

        RequestBuilder<Drawable> video = Glide.with(context)
                .load("file://" + items.get(position).videoPath).apply(requestOptions);

        video.thumbnail(0.3f);
        video.into(holder.iv_image);

        // Joining with an empty string shows "null" instead of throwing when videoPath is null.
        holder.tv_path.setText("" + items.get(position).videoPath);
        holder.iv_play.setVisibility(View.VISIBLE);

        // a cleared selection also resets the item's selected flag
        if (AllVideoLoadActivity.isSelectable) {
            holder.iv_select.setVisibility(View.GONE);
            items.get(position).selected = false;
        } else {
            // Otherwise the check icon follows the stored flag, so notifyDataSetChanged redraws
            // every row's mark from the items.
            if (items.get(position).selected) {
                holder.iv_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap plays unless selectALL is true and selectALLbool is false. Example: after
                // a long press the flags are (true, false), so a tap toggles selection; with
                // (true, true) it plays position.
                if (!AllVideoLoadActivity.selectALL || AllVideoLoadActivity.selectALLbool) {
                    ((AllVideoLoadActivity) context).playVideo(position);
                    return;
                }
                Logger.logMessage("isNormalClick", "===>>>" + AllVideoLoadActivity.selectALLbool);
                // Deselecting reports the video path, but selecting reports the adapter position,
                // so the listener receives different keys for the two events.
                if (items.get(position).selected) {
                    items.get(position).selected = false;
                    listener.deselectPath(items.get(position).videoPath);
                } else {
                    items.get(position).selected = true;
                    listener.selectPosition(position);
                }
                // Rebinds every row so each check icon matches its item's flag.
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // These flags are static and shared by every row's handler, so one long press
                // switches the whole list. isSelectable false also stops onBindViewHolder from
                // clearing flags.
                AllVideoLoadActivity.selectALL = true;
                AllVideoLoadActivity.selectALLbool = false;
                AllVideoLoadActivity.isSelectable = false;
                ((AllVideoLoadActivity) context).showOptionBar();
                Logger.logMessage("isLongClick", "====>>>" + AllVideoLoadActivity.selectALL);
                // Returning false leaves the long press unconsumed. The row's click handler then
                // also runs on release and, with selectALL now set, selects the pressed item.
                return false;
            }
        });

    }

    @Override
    public AllVideoListViewAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_photo_video_listview_rowlist, parent, false);
        return new VideoViewHolder(itemView);
    }


    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, so their names
     * and types must match the ones set there.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        ImageView iv_play;
        ImageView iv_select;
        RelativeLayout rl_image;
        MyTextView tv_path;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the hosting activity. selectPosition receives an adapter position, and
     * deselectPath receives a video path.
     */
    public interface OnVideoSelectListener {
        void selectPosition(int position);

        void deselectPath(String path);
    }
}

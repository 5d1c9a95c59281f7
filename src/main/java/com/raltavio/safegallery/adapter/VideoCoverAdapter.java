/*
 * Lets the user pick one video of a folder as its cover. getView compares each video's videoPath
 * field with selectedPath, ignoring case, to show the select layout, and shows the disable overlay
 * on every row while selectable is false. Taps are honoured only while selectable is true: a tap
 * copies the row's videoPath into selectedPath and passes the position to the host.
 * setSelectedPath and setSelectable change that state and redraw the grid.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.MainActivity;

import app.media.VideoItem;

import java.util.ArrayList;

/**
 * Same cover picker as PhotoCoverAdapter, but for a video folder. Rows, count and paths come from
 * MainActivity.videoFolderList at folderIndex, and the context must implement
 * OnVideoCoverClickListener.
 */
public class VideoCoverAdapter extends ArrayAdapter<VideoItem> {
    Context context;
    int folderIndex;
    String selectedPath;
    /**
     * Starts true; setSelectedPath turns it off, and only setSelectable turns it back on.
     */
    boolean selectable = true;
    OnVideoCoverClickListener listener;
    /**
     * A single holder reference is reused by every row and reassigned at the start of each getView
     * call.
     */
    ViewHolder holder;

    /**
     * The cast throws ClassCastException if the context is not an OnVideoCoverClickListener. path
     * must be non-null, since getView calls equalsIgnoreCase on it for every row.
     */
    public VideoCoverAdapter(Context context,int folderIndex, String path) {
        super(context, R.layout.coverphoto_rowlist);
        new ArrayList<>();
        this.context = context;
        this.listener = (OnVideoCoverClickListener)context;
        this.folderIndex = folderIndex;
        this.selectedPath = path;

    }

    /**
     * Records the chosen cover and locks the grid; notifyDataSetChanged redraws every row with the
     * highlight moved and the overlays shown.
     */
    public void setSelectedPath(String path){
        selectable = false;
        selectedPath = path;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean sel){
        this.selectable = sel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // folderIndex must stay valid in MainActivity.videoFolderList for as long as the grid is
        // shown, because getCount and getView both index into it.
        return MainActivity.videoFolderList.get(folderIndex).getVideos().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;


        if (view == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.coverphoto_rowlist, parent, false);


            holder.image = (ImageView) rowView
                    .findViewById(R.id.iv_image);
            holder.selectLayout = (RelativeLayout) rowView.findViewById(R.id.rl_select);
            holder.disableOverlay = rowView.findViewById(R.id.v_disable_image);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Case is ignored, so the row is highlighted even if the stored path and videoPath differ
        // only in capitals.
        if(selectedPath.equalsIgnoreCase(MainActivity.videoFolderList.get(folderIndex).getVideos().get(position).videoPath))
            holder.selectLayout.setVisibility(View.VISIBLE);
        else holder.selectLayout.setVisibility(View.GONE);

        if(selectable)holder.disableOverlay.setVisibility(View.GONE);
        else holder.disableOverlay.setVisibility(View.VISIBLE);

        RequestOptions settings = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable> thumbRequest = Glide.with(context).load("file://" +
                MainActivity.videoFolderList.get(folderIndex).getVideos().get(position).videoPath).apply(settings);
        thumbRequest.thumbnail(0.3f);
        thumbRequest.into(holder.image);

        // A new listener is attached on each bind, so a recycled row reports its current position.
        // The tap does not redraw the grid; the host handles that after onItemClick.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectable) {
                    selectedPath = MainActivity.videoFolderList.get(folderIndex).getVideos().get(position).videoPath;
                    listener.onItemClick(position);
                }
            }
        });
        return rowView;

    }

    private static class ViewHolder {
        ImageView image;
        RelativeLayout selectLayout;
        View disableOverlay;
    }

    public interface OnVideoCoverClickListener {
        public void onItemClick(int position);
    }
}

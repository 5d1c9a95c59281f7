/*
 * Shows the images of one folder as a grid from which the user picks a cover image. Row count and
 * image paths come from MainActivity.selectedImages at folderIndex, not from the ArrayAdapter's
 * own list. getView marks the row whose path matches selectedPath and, while selectable is false,
 * covers every row with the disable overlay and ignores taps. A tap on a selectable row stores
 * that row's path and reports its position to the hosting context through OnCoverClickListener.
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

import app.media.MediaEntry;

import java.util.ArrayList;

public class PhotoCoverAdapter extends ArrayAdapter<MediaEntry> {
    Context context;
    int folderIndex;
    String selectedPath;
    /**
     * While false, every row shows the disable overlay and image taps do nothing; setSelectedPath
     * sets it to false.
     */
    boolean selectable = true;
    OnCoverClickListener listener;
    /**
     * One holder field is shared by all rows; each getView call overwrites it before use.
     */
    ViewHolder holder;

    /**
     * The context must implement OnCoverClickListener, or the cast throws ClassCastException here.
     * path must not be null, because getView calls equalsIgnoreCase on it.
     */
    public PhotoCoverAdapter(Context context,int folderIndex, String path) {
        super(context, R.layout.coverphoto_rowlist);
        new ArrayList<>();
        this.context = context;
        this.listener = (OnCoverClickListener)context;
        this.folderIndex = folderIndex;
        this.selectedPath = path;

    }

    /**
     * Marks a new cover and locks the grid in one step, then redraws so the highlight and overlays
     * update.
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
        // folderIndex must be a valid index into MainActivity.selectedImages, and that list must
        // hold the folder's current items, since getView reads positions from it too.
        return MainActivity.selectedImages.get(folderIndex).getItems().size();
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

        // The comparison ignores case, so a stored path that differs from the item path only in
        // letter case still selects that row.
        if(selectedPath.equalsIgnoreCase(MainActivity.selectedImages.get(folderIndex).getItems().get(position).getPath()))
            holder.selectLayout.setVisibility(View.VISIBLE);
        else holder.selectLayout.setVisibility(View.GONE);

        if(selectable)holder.disableOverlay.setVisibility(View.GONE);
        else holder.disableOverlay.setVisibility(View.VISIBLE);

        RequestOptions settings = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable> thumbRequest = Glide.with(context).load("file://" +
                MainActivity.selectedImages.get(folderIndex).getItems().get(position).getPath()).apply(settings);
        thumbRequest.thumbnail(0.3f);
        thumbRequest.into(holder.image);

        // The listener is set again on every bind, so it always uses this row's position even when
        // the view is recycled. It stores the new path but does not redraw; the host reacts
        // through onItemClick.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectable) {
                    selectedPath = MainActivity.selectedImages.get(folderIndex).getItems().get(position).getPath();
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

    public interface OnCoverClickListener {
        public void onItemClick(int position);
    }
}

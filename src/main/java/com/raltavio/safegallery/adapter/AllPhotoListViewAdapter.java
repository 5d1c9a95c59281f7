/*
 * Lists media entries as rows with a 200 by 200 thumbnail, the file path as text and a selection
 * indicator iv_select, reporting taps to the hosting OnVideoActionListener. Selection state sits
 * in static flags on AllPhotoLoadActivity that the other photo adapters also read and write. A
 * long press sets allSelected and clears singleTapEnabled and longPressEnabled; after that, taps
 * toggle each MediaEntry's selected flag and call onItemSelected or onItemDeselected. While
 * longPressEnabled is true, each bound row has its selection cleared.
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

import app.media.MediaEntry;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AllPhotoLoadActivity;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;

public class AllPhotoListViewAdapter extends RecyclerView.Adapter<AllPhotoListViewAdapter.ImageViewHolder> {

    Context context;
    ArrayList<MediaEntry> items = new ArrayList<>();
    OnVideoActionListener listener;

    public AllPhotoListViewAdapter(Context context, ArrayList<MediaEntry> items) {
        this.items = items;
        this.context = context;
        // Throws ClassCastException unless the context implements OnVideoActionListener.
        listener = (OnVideoActionListener) context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_photo_video_listview_rowlist, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // The override makes Glide size the image at 200 by 200 pixels rather than at the
        // ImageView's own size.
        RequestOptions requestOptions = new RequestOptions()
                .override(200, 200)
                .placeholder(R.drawable.ic_image_placeholder);

        String filePath = "file://" + items.get(position).getPath();

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(filePath).apply(requestOptions);
        // The 0.3 multiplier loads a preview at 30% of the target size first.
        requestBuilder.thumbnail(0.3f);
        requestBuilder.into(holder.iv_image);
        // Concatenation with "" shows the text "null" for a null path instead of throwing.
        holder.tv_path.setText("" + items.get(position).getPath());
        // Clears the entry's flag as well as hiding iv_select, so the selection does not come back
        // on a later bind.
        if (AllPhotoLoadActivity.longPressEnabled) {

            holder.iv_select.setVisibility(View.GONE);
            items.get(position).setSelected(false);

        } else {

            if (items.get(position).getSelected()) {
                holder.iv_select.setVisibility(View.VISIBLE);

            } else {
                holder.iv_select.setVisibility(View.GONE);
            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // in selection mode a click toggles the item instead of opening it
                if (AllPhotoLoadActivity.allSelected && !AllPhotoLoadActivity.singleTapEnabled) {
                    Logger.logMessage("isNormalClick", "===>>>" + AllPhotoLoadActivity.singleTapEnabled);

                    // Toggle: deselection passes the path to the listener, and selection passes
                    // the position.
                    if (items.get(position).getSelected()) {

                        items.get(position).setSelected(false);
                        listener.onItemDeselected(items.get(position).getPath());
                    } else {
                        items.get(position).setSelected(true);

                        listener.onItemSelected(position);
                    }

                    // Rebinds every row so each iv_select matches its entry's flag.
                    notifyDataSetChanged();

                } else {
                    // Reached when selection mode is off or singleTapEnabled is set, which opens
                    // the entry.
                    listener.onItemClick(position);
                }


            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The flags change before the listener is told, so onEnterSelectMode sees the new
                // mode.
                AllPhotoLoadActivity.allSelected = true;
                AllPhotoLoadActivity.singleTapEnabled = false;
                AllPhotoLoadActivity.longPressEnabled = false;
                listener.onEnterSelectMode();

                Logger.logMessage("isLongClick", "====>>>" + AllPhotoLoadActivity.allSelected);
                // Returning false leaves the press unconsumed, so Android still delivers the click
                // on release, which then selects this entry.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {


        ImageView iv_select;
        ImageView iv_image;

        ImageView iv_play;

        RelativeLayout rl_image;
        MyTextView tv_path;

        public ImageViewHolder(View paramView) {
            super(paramView);
            // Runs AllPhotoListViewAdapter$ImageViewHolder_ViewBinding, which assigns all five
            // views.
            ButterKnife.bind(this, paramView);
        }
    }

    public interface OnVideoActionListener {

        void onItemSelected(int pos);

        void onItemDeselected(String path);

        void onEnterSelectMode();

        void onItemClick(int pos);


    }
}

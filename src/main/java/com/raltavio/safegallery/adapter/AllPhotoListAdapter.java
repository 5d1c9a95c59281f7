/*
 * Shows a grid of media entries as Glide thumbnails with a selection overlay, and turns taps into
 * select, deselect or open events for the hosting activity. Selection mode lives in three static
 * flags on AllPhotoLoadActivity that every bind and click reads. A long press sets allSelected and
 * clears singleTapEnabled and longPressEnabled, after which taps toggle each entry's selected flag
 * instead of opening it. While longPressEnabled is true, binding wipes the selection of each row
 * it shows.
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

import java.util.ArrayList;

public class AllPhotoListAdapter extends RecyclerView.Adapter<AllPhotoListAdapter.ImageViewHolder> {

    Context context;
    /**
     * The constructor replaces this initial list with the caller's list by assignment, so both
     * refer to the same list.
     */
    ArrayList<MediaEntry> items = new ArrayList<>();
    OnPhotoActionListener listener;

    public AllPhotoListAdapter(Context context, ArrayList<MediaEntry> items) {
        this.items = items;
        this.context = context;
        // The cast throws ClassCastException unless the context passed in implements
        // OnPhotoActionListener.
        listener = (OnPhotoActionListener) context;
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

        String filePath = "file://" + items.get(position).getPath();

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(filePath).apply(requestOptions);
        // A multiplier of 0.3 asks for a preview at 30% of the target size, shown until the full
        // image arrives.
        requestBuilder.thumbnail(0.3f);
        requestBuilder.into(holder.iv_image);


        // The model is reset as well as the overlay, so a cleared entry stays unselected when it
        // scrolls back into view.
        if (AllPhotoLoadActivity.longPressEnabled) {
            holder.rl_select.setVisibility(View.GONE);
            items.get(position).setSelected(false);

        } else {

            if (items.get(position).getSelected()) {
                holder.rl_select.setVisibility(View.VISIBLE);

            } else {
                holder.rl_select.setVisibility(View.GONE);
            }

        }
        // position is fixed at bind time, so the handlers act on the index this row had when it
        // was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // in selection mode a click toggles the item instead of opening it
                if (AllPhotoLoadActivity.allSelected && !AllPhotoLoadActivity.singleTapEnabled) {
                    Logger.logMessage("isNormalClick", "===>>>" + AllPhotoLoadActivity.singleTapEnabled);

                    // Deselect reports the entry's path but select reports its index, so the
                    // listener must handle both forms.
                    if (items.get(position).getSelected()) {
                        items.get(position).setSelected(false);
                        listener.onItemDeselected(items.get(position).getPath());
                    } else {
                        items.get(position).setSelected(true);
                        listener.onItemSelected(position);
                    }

                    // Rebinds every visible row so each rl_select overlay matches the updated
                    // flags.
                    notifyDataSetChanged();
                } else {
                    listener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AllPhotoLoadActivity.allSelected = true;
                AllPhotoLoadActivity.singleTapEnabled = false;
                AllPhotoLoadActivity.longPressEnabled = false;
                listener.onEnterSelectMode();
                // Returning false leaves the long press unconsumed, so Android also delivers the
                // ordinary click on release; with the flags just set, that click takes the toggle
                // branch and selects the pressed entry.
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

        public ImageViewHolder(View paramView) {
            super(paramView);
            // Runs AllPhotoListAdapter$ImageViewHolder_ViewBinding, which assigns iv_image and
            // rl_select.
            ButterKnife.bind(this, paramView);
        }
    }

    public interface OnPhotoActionListener {

        void onItemSelected(int pos);

        void onItemDeselected(String path);

        void onEnterSelectMode();

        void onItemClick(int pos);


    }
}

/*
 * Shows media entries in a staggered row layout as Glide thumbnails with a selection overlay,
 * reporting taps to the hosting OnStaggeredActionListener. Static flags on AllPhotoLoadActivity
 * drive row state: longPressEnabled clears selection during bind, while allSelected with
 * singleTapEnabled off turns taps into selection toggles. A long press switches into that mode and
 * notifies the listener. Each holder is marked non-recyclable on bind, so it is never put back
 * into the pool.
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

public class AllPhotoListStragViewAdaper extends RecyclerView.Adapter<AllPhotoListStragViewAdaper.ImageViewHolder> {

    Context context;
    ArrayList<MediaEntry> items = new ArrayList<>();
    OnStaggeredActionListener listener;

    public AllPhotoListStragViewAdaper(Context context, ArrayList<MediaEntry> items) {
        this.items = items;
        this.context = context;
        // Throws ClassCastException unless the context implements OnStaggeredActionListener.
        listener = (OnStaggeredActionListener) context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_photo_strag_rowlist, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {

        // RecyclerView keeps this holder out of its pool, so rows that leave the screen are
        // discarded and new holders are inflated through onCreateViewHolder.
        holder.setIsRecyclable(false);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder);

        String filePath = "file://" + items.get(position).getPath();
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(context).load(filePath)
                        .apply(requestOptions);

        // Requests a preview at 30% of the target size that is shown before the full image.
        requestBuilder.thumbnail(0.3f);
        requestBuilder.into(holder.iv_image);


        // Resets the entry itself, not just its overlay, so the selection stays cleared after
        // rebinding.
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // in selection mode a click toggles the item instead of opening it
                if (AllPhotoLoadActivity.allSelected && !AllPhotoLoadActivity.singleTapEnabled) {
                    Logger.logMessage("isNormalClick", "===>>>" + AllPhotoLoadActivity.singleTapEnabled);

                    // Deselection hands the listener the path, while selection hands it the
                    // position.
                    if (items.get(position).getSelected()) {
                        items.get(position).setSelected(false);
                        listener.onItemDeselected(items.get(position).getPath());
                    } else {
                        items.get(position).setSelected(true);
                        listener.onItemSelected(position);
                    }


                    // Redraws all rows so the overlay reflects each entry's new selected flag.
                    notifyDataSetChanged();

                } else {
                    // A tap opens the entry unless allSelected is set and singleTapEnabled is
                    // clear.
                    listener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The flags are set before onEnterSelectMode, so the listener already sees
                // selection mode active.
                AllPhotoLoadActivity.allSelected = true;
                AllPhotoLoadActivity.singleTapEnabled = false;
                AllPhotoLoadActivity.longPressEnabled = false;
                listener.onEnterSelectMode();
                Logger.logMessage("isLongClick", "====>>>" + AllPhotoLoadActivity.allSelected);
                // Returning false leaves the long press unconsumed, so a click also fires on
                // release and, under the new flags, toggles this entry to selected.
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
            // Triggers AllPhotoListStragViewAdaper$ImageViewHolder_ViewBinding to assign the
            // views.
            ButterKnife.bind(this, paramView);
        }
    }

    public interface OnStaggeredActionListener {

        void onItemSelected(int pos);

        void onItemDeselected(String path);

        void onEnterSelectMode();

        void onItemClick(int pos);


    }
}

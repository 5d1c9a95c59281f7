/*
 * Shows media entries as a grid of Glide-loaded local images, each row with a selection overlay
 * and a play badge. Selection mode lives in static flags on CloudFilesLoadActivity, which the
 * other cloud adapters also use. A long press turns selection mode on, binding reads the flags to
 * show or reset each entry's selected flag, and a tap either toggles selection or passes through
 * as a plain click. Every change is reported to the context, which must implement ItemListener.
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
import com.raltavio.safegallery.activity.CloudFilesLoadActivity;
import com.raltavio.safegallery.utils.Logger;

import java.util.ArrayList;

public class AllCloudPhotoListAdapter extends RecyclerView.Adapter<AllCloudPhotoListAdapter.ImageViewHolder> {
    ItemListener listener;
    Context context;
    ArrayList<MediaEntry> items = new ArrayList<>();

    public AllCloudPhotoListAdapter(Context context, ArrayList<MediaEntry> arrayList) {
        this.items = arrayList;
        this.context = context;
        // Throws ClassCastException at construction if the context does not implement
        // ItemListener.
        this.listener = (ItemListener)context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        Logger.logMessage("all_folder_list", "===>>" + items.get(position).getPath() +
                "===>>pos==>>" + position);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load("file://" + items.get(position).getPath()).apply(requestOptions);
        requestBuilder.thumbnail(0.3f);

        requestBuilder.into(imageViewHolder.iv_image);
        // In normal view the overlay is hidden and the entry's selected flag is cleared, but only
        // for rows that actually get bound, not for the whole list.
        if (CloudFilesLoadActivity.isNormalView) {
            imageViewHolder.rl_select.setVisibility(View.GONE);
            items.get(position).setSelected(false);
        } else if (items.get(position).getSelected()) {
            imageViewHolder.rl_select.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.rl_select.setVisibility(View.GONE);
        }
        if (items.get(position).getFlagged()) {
            imageViewHolder.iv_play.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.iv_play.setVisibility(View.GONE);
        }
        // The click handler captures this bind's position; notifyDataSetChanged after each toggle
        // rebinds every row, which renews the captured positions.
        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap toggles selection only in selection mode with select-all off; in every
                // other state it goes to onItemClicked.
                if (CloudFilesLoadActivity.isSelecting && !CloudFilesLoadActivity.isSelectAllEnabled) {
                    Logger.logMessage("isNormalClick", "===>>>" + CloudFilesLoadActivity.isSelectAllEnabled);
                    if (items.get(position).getSelected()) {
                        items.get(position).setSelected(false);
                        // Deselection reports the entry's path, while selection reports its
                        // position, so the listener has to track both forms.
                        listener.onPathDeselected(items.get(position).getPath());
                    } else {
                        items.get(position).setSelected(true);
                        listener.onItemSelected(position);
                    }
                    notifyDataSetChanged();
                } else {
                    listener.onItemClicked(position);
                }
            }
        });

        imageViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flags are set before onLongPressed, so the listener already sees selection
                // mode. Returning false leaves the long press unconsumed, so Android also performs
                // the click on release, and with these flags that click toggles this entry.
                CloudFilesLoadActivity.isSelecting = true;
                CloudFilesLoadActivity.isSelectAllEnabled = false;
                CloudFilesLoadActivity.isNormalView = false;
                listener.onLongPressed();
                return false;
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.all_photo_rowlist, viewGroup, false);
        return new ImageViewHolder(view);
    }

    public interface ItemListener {
        void onItemSelected(int pos);

        void onPathDeselected(String str);

        void onLongPressed();

        void onItemClicked(int pos);
    }
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        RelativeLayout rl_select;
        ImageView iv_play;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.media.MediaEntry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltavio.safegallery.R;

import java.util.ArrayList;

/**
 * Grid of the decrypted files of one cloud folder, with a selection overlay (rl_select) on the
 * selected ones. Taps and long presses go to the Context, which must be an
 * AllCloudPhotoListAdapter.ItemListener: a long press starts selection, and while selecting a tap
 * toggles a file; otherwise a tap opens it.
 */
public class CloudFileLoadAdapter extends RecyclerView.Adapter<CloudFileLoadAdapter.ImageViewHolder> {
    Context context;
    ArrayList<MediaEntry> items;
    AllCloudPhotoListAdapter.ItemListener listener;
    boolean isSelecting = false;

    public CloudFileLoadAdapter(Context context, ArrayList<MediaEntry> items) {
        this.context = context;
        this.items = items;
        this.listener = (AllCloudPhotoListAdapter.ItemListener) context;
    }

    /** Ends selection mode and clears every file's selection. */
    public void clearSelection() {
        isSelecting = false;
        for (MediaEntry item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_file_rowlist, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        final MediaEntry item = items.get(position);
        Glide.with(context).load("file://" + item.getPath())
                .apply(new RequestOptions().placeholder(R.drawable.ic_image_placeholder))
                .into(holder.iv_image);
        holder.rl_select.setVisibility(item.getSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (!isSelecting) {
                    listener.onItemClicked(index);
                } else if (item.getSelected()) {
                    item.setSelected(false);
                    listener.onPathDeselected(item.getPath());
                    notifyItemChanged(index);
                } else {
                    item.setSelected(true);
                    listener.onItemSelected(index);
                    notifyItemChanged(index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isSelecting = true;
                listener.onLongPressed();
                // Not consumed, so the click that follows selects the pressed file.
                return false;
            }
        });
    }

    /** One file: its picture and the selection overlay. */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        RelativeLayout rl_select;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

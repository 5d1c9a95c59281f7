/*
 * Shows media entries as list rows, each with a Glide thumbnail, the entry's full path, a
 * selection icon and a play badge. Selection mode is held in static flags on
 * CloudFilesLoadActivity. A long press turns it on, a bind in normal view clears selection, and a
 * tap toggles an entry or passes through as a click. The context must implement ItemListener,
 * which receives every select, deselect, long press and click.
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
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;

public class AllCloudPhotoListViewAdapter extends RecyclerView.Adapter<AllCloudPhotoListViewAdapter.ImageViewHolder> {
    ItemListener listener;
    Context context;
    ArrayList<MediaEntry> items = new ArrayList<>();

    public AllCloudPhotoListViewAdapter(Context context, ArrayList<MediaEntry> items) {
        this.items = items;
        this.context = context;
        // This cast throws ClassCastException when the context lacks ItemListener.
        this.listener = (ItemListener)context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        // override(200, 200) sizes every load for 200 by 200 pixels whatever the view's size, so
        // the 0.3 thumbnail multiplier below targets about 60 by 60.
        RequestOptions requestOptions = new RequestOptions().override(200, 200).placeholder(R.drawable.ic_image_placeholder);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load("file://" + items.get(position).getPath()).apply(requestOptions);
        requestBuilder.thumbnail(0.3f);

        requestBuilder.into(imageViewHolder.iv_image);
        // The empty-string concatenation turns a null path into the text null instead of failing.
        imageViewHolder.tv_path.setText("" + items.get(position).getPath());
        // In normal view the selection icon is hidden and the bound entry's flag is cleared,
        // whatever was stored before.
        if (CloudFilesLoadActivity.isNormalView) {
            imageViewHolder.iv_select.setVisibility(View.GONE);
            items.get(position).setSelected(false);
        } else if (items.get(position).getSelected()) {
            imageViewHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.iv_select.setVisibility(View.GONE);
        }
        if (items.get(position).getFlagged()) {
            imageViewHolder.iv_play.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.iv_play.setVisibility(View.GONE);
        }
        // The handler keeps the bind-time position; notifyDataSetChanged below rebinds all rows
        // and so renews it.
        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CloudFilesLoadActivity.isSelecting && !CloudFilesLoadActivity.isSelectAllEnabled) {
                    Logger.logMessage("isNormalClick", "===>>>" + CloudFilesLoadActivity.isSelectAllEnabled);
                    if (items.get(position).getSelected()) {
                        items.get(position).setSelected(false);
                        // Deselection hands the listener a path, while selection hands it a
                        // position.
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
                // Setting the flags first lets onLongPressed see selection mode. Returning false
                // leaves the long press unconsumed, so Android still performs the click on
                // release, and that click toggles this entry.
                CloudFilesLoadActivity.isSelecting = true;
                CloudFilesLoadActivity.isSelectAllEnabled = false;
                CloudFilesLoadActivity.isNormalView = false;
                listener.onLongPressed();
                Logger.logMessage("isLongClick", "====>>>" + CloudFilesLoadActivity.isSelecting);
                return false;
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.all_photo_video_listview_rowlist, viewGroup, false);
        return new ImageViewHolder(view);
    }

    public interface ItemListener {
        void onItemSelected(int pos);

        void onPathDeselected(String path);

        void onLongPressed();

        void onItemClicked(int pos);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_image;
        ImageView iv_select;
        ImageView iv_image;
        MyTextView tv_path;
        ImageView iv_play;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

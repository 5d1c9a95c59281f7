/*
 * Lists private photos in a RecyclerView, each row showing a Glide thumbnail, the file path and
 * optional play and selection marks. Static flags of AllHidenPhotoLoadActivity decide the mode. A
 * long press sets them and enables selection mode; after that, clicks toggle an item's selected
 * field and notify the listener, while otherwise a click asks the activity to open the item. The
 * Context passed in serves as both the listener and the activity.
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
import com.raltavio.safegallery.activity.AllHidenPhotoLoadActivity;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

import app.media.ImageFolder;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class AllPrivatePhotoListViewAdapter extends RecyclerView.Adapter<AllPrivatePhotoListViewAdapter.ImageViewHolder> {
    /**
     * Held by reference, not copied, so the caller sees the selected flags written here and must
     * call a notify method after changing the list.
     */
    ArrayList<ImageFolder.SelectableImage> photos = new ArrayList<>();
    Context context;
    AllPrivatePhotoListAdapter.OnPrivatePhotoActionListener listener;
    boolean showPlayIcon = false;

    public AllPrivatePhotoListViewAdapter(Context context, ArrayList<ImageFolder.SelectableImage> photos,
                                          boolean showPlayIcon) {
        this.photos = photos;
        this.context = context;
        // The context must implement OnPrivatePhotoActionListener, or this cast throws
        // ClassCastException at construction; the click handlers also cast it to
        // AllHidenPhotoLoadActivity.
        this.listener = (AllPrivatePhotoListAdapter.OnPrivatePhotoActionListener) context;
        this.showPlayIcon = showPlayIcon;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        RequestOptions options = new RequestOptions().override(200, 200).placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable> builder = Glide.with(context).
                load("file://" + photos.get(position).imagePath).apply(options);
        builder.thumbnail(0.3f);
        builder.into(holder.iv_image);

        // Concatenating with an empty string turns a null path into the text null instead of
        // throwing.
        holder.tv_path.setText("" + photos.get(position).imagePath);

        // This only ever makes the icon visible. showPlayIcon is fixed for the adapter, so with
        // false the icon keeps the layout's own visibility.
        if (showPlayIcon)
            holder.iv_play.setVisibility(View.VISIBLE);

        // A normal load clears any previous selection
        if (AllHidenPhotoLoadActivity.isNormalLoad){
            Logger.logMessage("isNormalLoad","===>>>");
            holder.iv_select.setVisibility(View.GONE);
            // Writing false into the shared item means selections are cleared row by row as rows
            // are bound while isNormalLoad is true, not all at once.
            photos.get(position).selected = false;
        }else {
            Logger.logMessage("isSelected","===>>>" + photos.get(position).selected);
            if (photos.get(position).selected) {
                holder.iv_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a click toggles the item, otherwise it opens it
                if (AllHidenPhotoLoadActivity.isLongClick && !AllHidenPhotoLoadActivity.isNormalClick) {
                    Logger.logMessage("isNormalClick","===>>>" +  AllHidenPhotoLoadActivity.isNormalClick);
                    if (photos.get(position).selected) {
                        photos.get(position).selected = false;
                        // Deselection reports the path while selection reports the position, so
                        // the listener receives different keys for the two events.
                        listener.onItemDeselected(photos.get(position).imagePath);
                    } else {
                        photos.get(position).selected = true;
                        listener.onItemSelected( position);
                    }
                    notifyDataSetChanged();
                }
                else {
                    ((AllHidenPhotoLoadActivity) context).openItem(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AllHidenPhotoLoadActivity.isLongClick = true;
                AllHidenPhotoLoadActivity.isNormalClick = false;
                AllHidenPhotoLoadActivity.isNormalLoad = false;
                ((AllHidenPhotoLoadActivity) context).enableSelectionMode();
                Logger.logMessage("isLongClick","====>>>" + AllHidenPhotoLoadActivity.isLongClick);
                // Returning false leaves the long press unconsumed, so on release the view still
                // delivers a click; with the flags just set, that click marks this row selected.
                return false;
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_photo_video_listview_rowlist,
                parent, false);
        return new ImageViewHolder(itemView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_select)
        ImageView iv_select;

        @BindView(R.id.iv_image)
        ImageView iv_image;

        @BindView(R.id.iv_play)
        ImageView iv_play;

        @BindView(R.id.rl_image)
        RelativeLayout rl_image;

        @BindView(R.id.tv_path)
        MyTextView tv_path;


        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists VideoFolder entries as folderphoto_rowlist rows with the folder name, the number of videos
 * and an image that Glide loads from the first video's file path. A tap on the row container is
 * passed by position to the hosting Context, which the constructor casts to OnItemClickListener.
 * getView reuses a ViewHolder stored in the row's tag. Each position is its own view type, so a
 * recycled row returns only to the position it was built for.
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
import com.bumptech.glide.request.RequestOptions;
import app.media.VideoFolder;
import app.media.VideoItem;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;
import com.bumptech.glide.RequestBuilder;

public class GalleryAdapter   extends ArrayAdapter<VideoFolder> {

 ArrayList<VideoFolder> items = new ArrayList<VideoFolder>();
 Context context;
 ViewHolder holder;

 /**
  * Taken from the constructor's Context. If that Context does not implement the interface,
  * construction fails with ClassCastException.
  */
 GalleryAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {

         void onItemClick(int position);
    }

    private static class ViewHolder {

         MyTextView title;
         MyTextView count;
         ImageView image;
         ImageView selectIcon;
         RelativeLayout container;
    }

    public GalleryAdapter(Context context, ArrayList<VideoFolder> items, int isMultiSelect) {
        super(context, R.layout.folderphoto_rowlist, items);
        this.items = items;
        this.context = context;
        listener = (GalleryAdapter.OnItemClickListener) context;
    }


    public int getCount() {
        return this.items.size();
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getItemViewType(int i) {
        return i;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new GalleryAdapter.ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.folderphoto_rowlist, parent, false);
            this.holder.title = (MyTextView) convertView.findViewById(R.id.tv_folder);
            this.holder.count = (MyTextView) convertView.findViewById(R.id.tv_folder2);
            this.holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            this.holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_image);
            this.holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(this.holder);
        } else {
            this.holder = (com.raltavio.safegallery.adapter.GalleryAdapter.ViewHolder) convertView.getTag();
        }


        this.holder.title.setText(this.items.get(position).getFolderName());
        // A folder holding 4 videos shows "( 4 )".
        this.holder.count.setText("( " + this.items.get(position).getVideos().size() + " )");
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_image_placeholder);
        // The first video is read on every bind, so every folder must contain at least one video,
        // or getVideos().get(0) throws IndexOutOfBoundsException.
        RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" + items.get(position).getVideos().get(0).videoPath).apply(options);
        // Asks Glide for a preview at 0.3 of the target size, shown before the full image.
        request.thumbnail(0.3f);
        request.into(this.holder.image);

        // Replaced on every bind so the tap reports the position this row now holds.
        this.holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View convertView) {
                listener.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * One type per item to pair with getItemViewType. The fallback of 1 keeps the count valid for
     * an empty list.
     */
    public int getViewTypeCount() {
        return this.items.size() > 0 ? this.items.size() : 1;
    }
}

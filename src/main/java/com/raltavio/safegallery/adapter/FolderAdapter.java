/*
 * Binds ImageAlbum entries into folderphoto_rowlist rows that show the album name, its entry
 * count, a selection icon and a small cover image. getView reuses a ViewHolder kept in the row's
 * tag and reads from the album's first entry, so every album must contain at least one entry. This
 * adapter attaches no click handling. The selection state it shows comes only from the entries'
 * selected flags, so those flags appear on screen only after the rows are rebound.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.media.ImageAlbum;
import app.media.MediaEntry;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<ImageAlbum> {

     ArrayList<ImageAlbum> items = new ArrayList<ImageAlbum>();
    Context context;
    ViewHolder holder;

    private static class ViewHolder {

         MyTextView title;
         MyTextView count;
         ImageView image;
         ImageView selectIcon;
         RelativeLayout container;
    }

    /**
     * isMultiSelect is accepted but not stored.
     */
    public FolderAdapter(Context context, ArrayList<ImageAlbum> items, boolean isMultiSelect) {
        super(context, R.layout.folderphoto_rowlist, items);
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        // Logs the list size at error level each time the list asks for the count.
        Log.e("ADAPTER LIST SIZE",items.size()+"");
        return this.items.size();
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Each position is its own view type, so a recycled row always returns to the position it was
     * built for.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.folderphoto_rowlist, parent, false);
            this.holder.title = (MyTextView) convertView.findViewById(R.id.tv_folder);
            this.holder.count = (MyTextView) convertView.findViewById(R.id.tv_folder2);
            this.holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            this.holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_image);
            this.holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }
        // The album's first entry decides whether the row shows as selected
        if (items.get(position).getItems().get(0).getSelected()) {
            this.holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            this.holder.selectIcon.setVisibility(View.GONE);
        }
        this.holder.title.setText(this.items.get(position).getName());
        // An album with 7 entries shows "( 7 )".
        this.holder.count.setText("( " + this.items.get(position).getItems().size() + " )");
        // The cover is decoded at 150x150 pixels and kept out of the memory cache. Both the source
        // and the transformed result go to the disk cache, so a rebind reloads the cover from
        // disk.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).override(150, 150).placeholder(R.drawable.ic_image_placeholder);
        Glide.with(this.context).load("file://" + items.get(position).getItems().get(0).getPath()).apply(options).into(this.holder.image);

        return convertView;
    }

    /**
     * Matches getItemViewType's one type per position. An empty list reports 1, because a list
     * view requires at least one type.
     */
    public int getViewTypeCount() {
        return this.items.size() > 0 ? this.items.size() : 1;
    }
}

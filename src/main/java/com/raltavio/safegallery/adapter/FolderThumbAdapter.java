/*
 * Shows DriveFileInfo entries as rows with a folder name and a thumbnail read from a PNG file
 * under folderPath; the count label is hidden. The constructor stores folderPath and casts the
 * Context to OnItemClickListener, which receives the position of any tapped row. getView builds a
 * ViewHolder once for each inflated row and stores it in the tag. Because getItemViewType returns
 * the position, getView only gets back rows built for that same position.
 */
package com.raltavio.safegallery.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.media.DriveFileInfo;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;

public class FolderThumbAdapter  extends ArrayAdapter<DriveFileInfo> {
    ArrayList<DriveFileInfo> items = new ArrayList<>();
    android.content.Context context;
   com.raltavio.safegallery.adapter.FolderThumbAdapter.ViewHolder holder;
    /**
     * This prefix is joined directly to each title with no separator added, so it must end with
     * one. For example, "thumbs/" and the title "trip" give "thumbs/trip.png".
     */
    String folderPath;
    FolderThumbAdapter.OnItemClickListener listener;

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

    /**
     * The Context must implement OnItemClickListener, or the cast below throws ClassCastException.
     */
    public FolderThumbAdapter(android.content.Context context, ArrayList<DriveFileInfo> items, int sixFolderListClick,  String folderPath ) {
        super(context, R.layout.folderphoto_rowlist, items);
        this.items = items;
        this.context = context;

        this.folderPath = folderPath;
        listener = (FolderThumbAdapter.OnItemClickListener) context;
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
            this.holder = new FolderThumbAdapter.ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.folderphoto_rowlist, parent, false);
            this.holder.title = (MyTextView) convertView.findViewById(R.id.tv_folder);
            this.holder.count = (MyTextView) convertView.findViewById(R.id.tv_folder2);
            this.holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            this.holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_image);
            this.holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(this.holder);
        } else {
            this.holder = (com.raltavio.safegallery.adapter.FolderThumbAdapter.ViewHolder) convertView.getTag();
        }


        this.holder.title.setText(this.items.get(position).folderName);
        // Every bind hides the count label, and nothing here makes it visible again.
        this.holder.count.setVisibility(View.GONE);

        // Thumbnail is stored as <folderPath><title>.png
        File file = new File(folderPath+items.get(position).title+".png");
// When no PNG exists, no load starts, so the ImageView keeps the layout's default or the image
// from an earlier bind of this same position.
if(file.exists()){
    RequestBuilder<Drawable> builder = Glide.with(this.context).load("file://" + file);
    builder.thumbnail(0.3f);
    builder.into(this.holder.image);
}


        // Reassigned on each bind so the captured position matches the current row.
        this.holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View convertView) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Matches the one type per position from getItemViewType. An empty list still reports 1,
     * because a list view needs at least one type.
     */
    public int getViewTypeCount() {
        return this.items.size() > 0 ? this.items.size() : 1;
    }
}

/*
 * Binds a list of ImageFolder entries into rows built from the folderphoto_rowlist layout. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view's tag, and then
 * fills in the folder name, an image count and a cover that Glide loads from the folder's first
 * image. A tap on the image container is passed by position to the hosting Context, which the
 * constructor casts to OnItemClickListener. getItemViewType and getViewTypeCount together give
 * each position its own view type.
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
import app.media.ImageFolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;
import com.bumptech.glide.RequestBuilder;

public class AlbumAdapter extends ArrayAdapter<ImageFolder> {


    ArrayList<ImageFolder> items = new ArrayList<ImageFolder>();
    Context context;
    ViewHolder holder;

    /**
     * Set from the Context in the constructor. A Context that does not implement
     * OnItemClickListener makes the constructor throw ClassCastException.
     */
    AlbumAdapter.OnItemClickListener listener;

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

    public AlbumAdapter(Context context, ArrayList<ImageFolder> items, int count) {
        super(context, R.layout.folderphoto_rowlist, items);
        this.items = items;
        this.context = context;
        listener = (AlbumAdapter.OnItemClickListener) context;
    }

    public int getCount() {
        return this.items.size();
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Because the position is the type, the list only hands back a recycled row that was built for
     * this same position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new AlbumAdapter.ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.folderphoto_rowlist, parent, false);
            this.holder.title = (MyTextView) convertView.findViewById(R.id.tv_folder);
            this.holder.count = (MyTextView) convertView.findViewById(R.id.tv_folder2);
            this.holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            this.holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_image);
            this.holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);


            convertView.setTag(this.holder);
        } else {
            this.holder = (AlbumAdapter.ViewHolder) convertView.getTag();
        }


        this.holder.title.setText(this.items.get(position).folderName);
        // The image count is shown in parentheses; for example, a folder with 12 images reads "(
        // 12 )".
        this.holder.count.setText("( " + this.items.get(position).images.size() + " )");

        // An empty folder starts no cover load, so the ImageView keeps whatever the layout or an
        // earlier bind of this row put there.
        if(this.items.get(position).images.size()>0){
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_image_placeholder);
            RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" + items.get(position).images.get(0).imagePath).apply(options);
            // Asks Glide for a preview at 0.3 of the target size, which shows until the full image
            // has loaded.
            request.thumbnail(0.3f);
            request.into(this.holder.image);
        }


        // The handler is replaced on every bind, so the captured position always matches the data
        // the row now shows.
        this.holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View convertView) {
                listener.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * There is one type per item to match getItemViewType. An empty list still reports 1, because
     * a list view rejects a type count below one.
     */
    public int getViewTypeCount() {
        return this.items.size() > 0 ? this.items.size() : 1;
    }
}

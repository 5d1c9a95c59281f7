/*
 * Shows a grid of images for choosing a cover. It marks the cell whose path matches selectedPath
 * and dims every cell with an overlay while picking is disabled. The cell count comes from the
 * count argument, not from the image list, and the super constructor gets no list, so getCount and
 * getView read only the fields here. A tap on an enabled cell stores its path in selectedPath and
 * reports the position to the hosting Context. setSelectedPath and setEnabled change state and
 * then call notifyDataSetChanged, so every visible cell rebinds.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.media.ImageFolder;
import app.media.MediaEntry;

import com.raltavio.safegallery.R;

import java.util.ArrayList;

public class CoverPhotoAdapter extends ArrayAdapter<MediaEntry> {
    ArrayList<ImageFolder.SelectableImage> items = new ArrayList<>();
    Context context;
    /**
     * Number of cells shown. items must hold at least this many entries, or getView throws
     * IndexOutOfBoundsException.
     */
    int count;
    CoverPhotoAdapter.OnItemClickListener listener;
    String selectedPath;

    ViewHolder holder;

    public interface OnItemClickListener {

         void onItemClick(int position);
    }

    private static class ViewHolder {
        RelativeLayout selectLayout;
         ImageView image;
         View disableOverlay;
    }




    /**
     * While this is false, every cell shows the disable overlay and taps are ignored.
     */
    boolean enabled = true;


 // Marks the given path as the cover and disables further picks
 public void setSelectedPath(String path){
     this.enabled = false;
     this.selectedPath = path;
     notifyDataSetChanged();
 }
 /**
  * Turns picking on or off and rebinds the cells, so the overlay and the tap handling change
  * together.
  */
 public void setEnabled(boolean enable){
     this.enabled = enable;
     notifyDataSetChanged();
 }

    /**
     * selectedPath must be non-null, because getView calls equalsIgnoreCase on it for every cell.
     */
    public CoverPhotoAdapter(Context context, int mode, String selectedPath, ArrayList<ImageFolder.SelectableImage> images, int count) {
        super(context, R.layout.coverphoto_rowlist);

        this.context = context;
        // The Context must implement OnItemClickListener, or this cast throws ClassCastException.
        listener = (CoverPhotoAdapter.OnItemClickListener) context;

        this.selectedPath = selectedPath;
        this.count = count;
        this.items = images;
    }

    public int getCount() {
        return this.count;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getItemViewType(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new CoverPhotoAdapter.ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.coverphoto_rowlist, parent, false);
            this.holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            this.holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            this.holder.disableOverlay =  convertView.findViewById(R.id.v_disable_image);
            convertView.setTag(this.holder);
        } else {
            this.holder = (CoverPhotoAdapter.ViewHolder) convertView.getTag();
        }
        // The path comparison ignores case, so "/a/IMG.jpg" and "/a/img.jpg" both show the
        // selected marker.
        if(selectedPath.equalsIgnoreCase(items.get(position).imagePath)){
            this.holder.selectLayout.setVisibility(View.VISIBLE);
        }else {
            this.holder.selectLayout.setVisibility(View.GONE);
        }
        if(this.enabled){
            this.holder.disableOverlay.setVisibility(View.GONE);
        }else{
            this.holder.disableOverlay.setVisibility(View.VISIBLE);
        }
        // A new request is made on every bind, and the placeholder shows until the file has
        // loaded.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" +items.get(position).imagePath).apply(options);
        request.thumbnail(0.3f);
        request.into(this.holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View convertView) {
                if (enabled) {
                    // The new path is stored, but nothing is refreshed here. The marker moves only
                    // when the cells rebind, for example after setSelectedPath or setEnabled.
                    selectedPath = items.get(position).imagePath;
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

}

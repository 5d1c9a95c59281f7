/*
 * Shows hidden folders in a RecyclerView using the folderphoto_strag_rowlist row layout, one row
 * per ImageFolder with name, item count and a Glide-loaded cover. Covers come from the video or
 * image cover map in AppPreferences, chosen by whether the folder's first item is an image file.
 * When that map has no usable cover, the bind shows the first item and stores its path as the
 * cover. Taps on the cover go to IndexCallback.onIndex and taps on the more icon go to
 * onIndexSelected, each with the row position. Bound holders are marked non-recyclable.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.callback.IndexCallback;
import app.media.ImageFolder;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import com.raltavio.safegallery.utils.ImageFileUtils;

/**
 * The folder list is the caller's own list, not a copy, so the caller must notify the adapter
 * after changing it.
 */
public class FolderHiddenStarglPhotoAdapter extends RecyclerView.Adapter<FolderHiddenStarglPhotoAdapter.ImageViewHolder> {
    AppPreferences store;
    Context context;
    /**
     * Scratch value for one bind's cover lookup, null when the folder has no map entry.
     */
    String currentPath;
    ArrayList<ImageFolder> folders = new ArrayList<>();
    /**
     * Maps folder name to cover path and is replaced from preferences on each bind.
     */
    HashMap<String, String> coverPaths = new HashMap<>();
    IndexCallback listener;


    public FolderHiddenStarglPhotoAdapter(Context context, ArrayList<ImageFolder> folders, IndexCallback listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
        this.store = new AppPreferences(context);
        // Without stable ids, RecyclerView identifies rows by position alone.
        setHasStableIds(false);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so a view bound here is not handed to
        // another position.
        holder.setIsRecyclable(false );
        holder.tv_foldern.setText(folders.get(position).folderName);
        // A folder with 12 items shows "( 12 )".
        holder.tv_foldersize.setText("( " + folders.get(position).images.size() + " )");
        // Empty folders get only name and count; no cover load or click handlers are set for them.
        if (folders.get(position).images.size() > 0) {
            // The cover map is reloaded from preferences on every bind. The whole map is written
            // back when a cover is chosen.
            // A folder of videos (its first item is no image) keeps its cover in the private video
            // cover map, where PrivateCoverPhotoActivity stores a chosen video cover.
            boolean isVideoFolder = !ImageFileUtils.isImageFile(folders.get(position).images.get(0).imagePath);
            coverPaths = isVideoFolder ? this.store.getPrivateFolderVideoCover() : this.store.getPrivateFolderCover();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);
            currentPath = coverPaths.get(folders.get(position).folderName);
            // new File(null) throws NullPointerException, so a folder with no map entry ends in
            // the catch block, which takes the same first-item fallback as the else branch.
            try {
                if (new File(currentPath).exists()) {
                    // The stored path is loaded as a file URI with the placeholder shown
                    // meanwhile.
                    Glide.with(context)
                            .load("file://" + currentPath)
                            .apply(options)
                            .into(holder.iv_image);
                } else {
                    // No stored cover: use the folder's first image and remember it as the cover
                    Glide.with(context)
                            .load("file://" + folders.get(position).images.get(0).imagePath)
                            .apply(options)
                            .into(holder.iv_image);
                    // Covers are keyed by folder name, so two folders with the same name share one
                    // entry.
                    coverPaths.put(folders.get(position).folderName, folders.get(position).images.get(0).imagePath);
                    if (isVideoFolder) this.store.setPrivateFolderVideoCover(coverPaths); else this.store.setPrivateFolderCover(coverPaths);
                }
            } catch (Exception e) {
                Glide.with(context)
                        .load("file://" + folders.get(position).images.get(0).imagePath)
                        .apply(options)
                        .into(holder.iv_image);
                coverPaths.put(folders.get(position).folderName, folders.get(position).images.get(0).imagePath);
                if (isVideoFolder) this.store.setPrivateFolderVideoCover(coverPaths); else this.store.setPrivateFolderCover(coverPaths);

                // The fallback image is already requested, so the row still shows a cover after
                // the trace is printed.
                e.printStackTrace();
            }
            holder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener gets the position passed to this bind, captured when the
                    // handler was set.
                    listener.onIndexSelected(position);
                }
            });

            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIndex(position);
                }
            });
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Attaching is left to the RecyclerView; the parent supplies only layout parameters.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphoto_strag_rowlist, parent, false);
        ImageViewHolder mViewHolder = new ImageViewHolder(inflate);
        return mViewHolder;
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        MyTextView tv_foldern;
        MyTextView tv_foldersize;
        ImageView iv_more;


        public ImageViewHolder(View view) {
            super(view);
            // Fills the four fields through the matching _ViewBinding class for this holder.
            ButterKnife.bind(this, view);

        }
    }
}

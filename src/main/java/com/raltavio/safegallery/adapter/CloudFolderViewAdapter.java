/*
 * Shows DriveFileInfo folders in the folderphoto_rowlist layout with each folder's title and a PNG
 * icon stored under the title's name. A tap on the image reports onIndex, and a tap on iv_more
 * reports onIndexSelected, each with the bound position. Icons are read from disk on every bind,
 * with Glide's memory and disk caches skipped. The size label stays hidden.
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

import app.callback.IndexCallback;
import app.media.DriveFileInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import com.bumptech.glide.RequestBuilder;

public class CloudFolderViewAdapter extends RecyclerView.Adapter<CloudFolderViewAdapter.ImageViewHolder> {

    Context context;
    IndexCallback listener;
    String folderPath;
    ArrayList<DriveFileInfo> folders = new ArrayList<>();

    /**
     * folderPath must end with a separator because titles are appended to it directly.
     */
    public CloudFolderViewAdapter(Context mcontext, ArrayList<DriveFileInfo> folderItems, String startIconPath, IndexCallback listener) {
        new HashMap<>();
        folders = folderItems;
        context = mcontext;
        this.listener = listener;
        folderPath = startIconPath;
        new AppPreferences(mcontext);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // The empty-string prefix turns a null title into the text "null".
        holder.tv_foldern.setText("" + folders.get(position).title);
        holder.tv_foldersize.setVisibility(View.GONE);
        // folder icon is stored as <folderPath><title>.png
        File file = new File(folderPath + folders.get(position).title + ".png");
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_image_placeholder);
        // Example: folderPath "/data/icons/" and title "Trips" look up "/data/icons/Trips.png".
        // When that file is absent, the else branch shows the placeholder.
        if (file.exists()) {
            RequestBuilder<Drawable> thumbnail = Glide.with(context)
                    .load("file://" + file)
                    .apply(requestOptions);

            thumbnail.thumbnail(0.3f);
            thumbnail.into(holder.iv_image);
        } else {
            // Clearing stops a pending Glide load from this recycled holder's earlier folder, so
            // it cannot replace the placeholder.
            Glide.with(context).clear(holder.iv_image);
            holder.iv_image.setImageResource(R.drawable.ic_image_placeholder);
        }

        // Only the image takes row taps; the position passed is the one bound, not looked up again
        // at click time.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIndex(position);
            }
        });

        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIndexSelected(position);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folderphoto_rowlist, parent, false);
        return new ImageViewHolder(itemView);
    }


    /**
     * ButterKnife.bind fills these fields through
     * CloudFolderViewAdapter$ImageViewHolder_ViewBinding, so names and types must match it.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        MyTextView tv_foldern;

        MyTextView tv_foldersize;

        RelativeLayout rl_image;

        ImageView iv_select;

        ImageView iv_more;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

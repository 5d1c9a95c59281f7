/*
 * Shows the images the user has picked, each loaded by Glide from its file path and paired with a
 * clear button. Clearing reports the path through FolderCallback.onMessage and drops the entry.
 * confirmSelection hands the whole list to onFoldersLoaded and then empties it. The list given to
 * the constructor is the one edited, so the caller sees the removals and the final clear.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import app.callback.FolderCallback;
import app.media.MediaEntry;

import com.raltavio.safegallery.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class UserSelectImageAdapter extends RecyclerView.Adapter<UserSelectImageAdapter.UserImageViewHolder> {
    Context context;
    FolderCallback listener;
    private ArrayList<MediaEntry> selectedImages = new ArrayList<>();

    public UserSelectImageAdapter(Context context, ArrayList<MediaEntry> selectedImages, FolderCallback listener) {
        this.selectedImages = selectedImages;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.selectedImages.size();
    }

    @Override
    public void onBindViewHolder(UserImageViewHolder holder, final int pos) {
        RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" + this.selectedImages.get(pos).getPath());
        request.thumbnail(0.3f);
        request.into(holder.iv_select_image);
        holder.iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check guards the removal; notifyDataSetChanged then rebinds every row,
                // so each listener captures its new position after the later entries shift down.
                if (UserSelectImageAdapter.this.selectedImages.size() > 0) {
                    // The path is read before remove so that the callback gets the entry being
                    // dropped.
                    UserSelectImageAdapter.this.listener.onMessage(UserSelectImageAdapter.this.selectedImages.get(pos).getPath());
                    UserSelectImageAdapter.this.selectedImages.remove(pos);
                    UserSelectImageAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public UserImageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new UserImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.userselectimage_rowlist, parent, false));
    }

    public void confirmSelection() {
        // Nothing happens on an empty selection; otherwise the listener receives the list before
        // it is cleared.
        if (this.selectedImages.size() > 0) {
            this.listener.onFoldersLoaded(this.selectedImages);
            this.selectedImages.clear();
            notifyDataSetChanged();
        }
    }

    public class UserImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_clear;
        ImageView iv_select_image;

        public UserImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

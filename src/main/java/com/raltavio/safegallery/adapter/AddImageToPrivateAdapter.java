/*
 * Lists albums as rows, each showing the album name as a header above a four-column grid of that
 * album's items. The outer adapter only creates row holders. On each bind it gives the row's grid
 * a fresh layout manager and a FolderAllPhotoAdapter over that album's item list.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.media.ImageAlbum;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

import java.util.ArrayList;

public class AddImageToPrivateAdapter extends RecyclerView.Adapter<AddImageToPrivateAdapter.ImageViewHolder> {
    Context context;
    /**
     * The empty list is replaced by the constructor's argument, which is kept, not copied.
     */
    ArrayList<ImageAlbum> folders = new ArrayList<>();

    public AddImageToPrivateAdapter(Context context, ArrayList<ImageAlbum> arrayList) {
        this.folders = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        imageViewHolder.tv_header.setText(folders.get(position).getName());
        // A new grid layout and a new inner adapter are built on every bind, so a recycled row
        // never keeps the previous album's grid.
        imageViewHolder.gv_all_photo.setLayoutManager(new GridLayoutManager(context, 4));
        FolderAllPhotoAdapter folderAllPhotoAdapter = new FolderAllPhotoAdapter(context, folders.get(position).getItems());
        imageViewHolder.gv_all_photo.setAdapter(folderAllPhotoAdapter);

    }

    @Override
    public AddImageToPrivateAdapter.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.addimagetoprivate_rowlist, viewGroup, false);
        ImageViewHolder fileViewHolder = new ImageViewHolder(view);
        return fileViewHolder;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        MyTextView tv_header;

        RecyclerView gv_all_photo;

        public ImageViewHolder(View v) {
            super(v);
            // Fills tv_header and gv_all_photo through the binding class; both stay null until
            // this runs.
            ButterKnife.bind(this, v);
        }

    }
}

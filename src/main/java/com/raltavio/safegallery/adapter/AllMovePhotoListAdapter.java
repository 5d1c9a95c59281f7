/*
 * Shows the items of one album, chosen by folderPosition, as a grid where tapping an image toggles
 * that item. A toggle writes the selected flag both into this adapter's album list and into
 * ImageMoveMainActivity.selectedFolders at the same indices, then tells the context. A deselection
 * goes to PathListener with the item's path, and a selection goes to SelectionListener with a list
 * holding only that item.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.media.ImageAlbum;
import app.media.MediaEntry;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.ImageMoveMainActivity;

import java.util.ArrayList;

public class AllMovePhotoListAdapter extends RecyclerView.Adapter<AllMovePhotoListAdapter.ImageViewHolder> {
    SelectionListener selectionListener;
    Context context;
    PathListener pathListener;
    ArrayList<ImageAlbum> folders = new ArrayList<>();
    /**
     * This list is reused for every selection and cleared first, so it never holds more than one
     * entry; a listener that keeps the reference sees it change on the next tap.
     */
    ArrayList<MediaEntry> selectedImages = new ArrayList<>();

    // Index of the folder whose items this adapter shows
    int folderPosition;

    public AllMovePhotoListAdapter(Context context, ArrayList<ImageAlbum> arrayList, int folderPosition) {
        this.folders = arrayList;
        this.context = context;
        this.folderPosition = folderPosition;
        // Both casts throw ClassCastException unless the context implements SelectionListener and
        // PathListener.
        this.selectionListener = (SelectionListener) context;
        this.pathListener = (PathListener) context;
    }

    @Override
    public int getItemCount() {
        // folderPosition must index an existing album, or this and every bind throw
        // IndexOutOfBoundsException.
        return folders.get(folderPosition).getItems().size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder imageViewHolder, final int position) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load("file://" + folders.get(folderPosition).getItems().get(position).getPath());
        requestBuilder.thumbnail(0.3f);
        requestBuilder.into(imageViewHolder.iv_image);
        if (folders.get(folderPosition).getItems().get(position).getSelected()) {
            imageViewHolder.rl_image_selected.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.rl_image_selected.setVisibility(View.GONE);
        }
        // Only the image, not the whole row, reacts to taps.
        imageViewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("is images selected", "======>>>>" + folders.get(folderPosition).getItems().get(position).getSelected());
                if (folders.get(folderPosition).getItems().get(position).getSelected()) {
                    folders.get(folderPosition).getItems().get(position).setSelected(false);
                    // selectedFolders must hold an album at folderPosition with at least
                    // position+1 items, or this throws IndexOutOfBoundsException. The same indices
                    // are assumed to name the same item in both lists.
                    ImageMoveMainActivity.selectedFolders.get(folderPosition).getItems().get(position).setSelected(false);
                    imageViewHolder.rl_image_selected.setVisibility(View.GONE);
                    // On deselection the listener receives the path as read from selectedFolders.
                    pathListener.onPathChosen(ImageMoveMainActivity.selectedFolders.get(folderPosition).getItems().get(position).getPath());
                } else {
                    // Clearing first makes the list a one-item delta: selecting item 2 and then
                    // item 5 reports [item 2] and then [item 5], never both.
                    selectedImages.clear();
                    Log.e("selct pos", "====>>>" + position);
                    Log.e("selct data", "====>>>" + folders.get(folderPosition).getItems().get(position));
                    imageViewHolder.rl_image_selected.setVisibility(View.VISIBLE);
                    folders.get(folderPosition).getItems().get(position).setSelected(true);
                    ImageMoveMainActivity.selectedFolders.get(folderPosition).getItems().get(position).setSelected(true);
                    selectedImages.add(folders.get(folderPosition).getItems().get(position));
                    selectionListener.onSelectionChanged(selectedImages);
                }
                // The overlay was already set directly above; rebinding all rows also refreshes
                // the positions captured by each handler.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.all_photo_rowlist, viewGroup, false);
        ImageViewHolder fileViewHolder = new ImageViewHolder(view);
        return fileViewHolder;
    }

    public interface PathListener {
        void onPathChosen(String str);
    }

    public interface SelectionListener {
        void onSelectionChanged(ArrayList<MediaEntry> arrayList);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        RelativeLayout rl_image_selected;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

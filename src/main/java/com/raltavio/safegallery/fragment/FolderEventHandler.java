/*
 * Takes the two callbacks from the folder adapters. A tap opens the folder's images in
 * AllHidenPhotoLoadActivity, and a selection opens the options menu. The menu dialog and this
 * handler go to one listener per option, and each listener closes the dialog and calls back into
 * the fragment through handler.fragment. onIndexSelected sets fragment.selectedFolder before any
 * option can be clicked.
 */
package com.raltavio.safegallery.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import app.callback.IndexCallback;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.AllHidenPhotoLoadActivity;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

/**
 * Handles callback events for photo folder list (index selected / clicked).
 */
class FolderEventHandler implements IndexCallback {

    /**
     * Owning fragment. The option listeners reach its context, selectedFolder, flags and tasks
     * through this field.
     */
    final GalleryPrivateFolderLoad fragment;

    FolderEventHandler(GalleryPrivateFolderLoad fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndex(int position) {
        //start the image viewer to view images inside the folder.
        GalleryPrivateMainFragment.shouldRefresh = false;
        // position indexes the static folders list the adapter was built from, so that list must
        // not have been replaced or shrunk since.
        Logger.logMessage("folder_name", "===>>>" + GalleryPrivateFolderLoad.folders.get(position).folderName);

        Gson gson = new Gson();
        // The viewer gets the whole image list as one JSON string, together with the position and
        // the folder name. Its result comes back under request 105, where RESULT_OK returns at
        // once.
        String imageset1 = gson.toJson(GalleryPrivateFolderLoad.folders.get(position).images);

        Intent intent = new Intent(fragment.context, AllHidenPhotoLoadActivity.class);
        intent.putExtra("select_pos", position);
        intent.putExtra("all_images",imageset1);
        intent.putExtra("folder_name",GalleryPrivateFolderLoad.folders.get(position).folderName);
        fragment.startActivityForResult(intent, 105);

    }

    @Override
    public void onIndexSelected(int position) {
        //Inflate the dialog with custom view
        View mView2 = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_folder_more_option, null);
        final AlertDialog dialog = new AlertDialog.Builder(fragment.context).create();
        final MyTextView tv_rename = (MyTextView) mView2.findViewById(R.id.tv_rename);
        final MyTextView tv_delete = (MyTextView) mView2.findViewById(R.id.tv_delete);
        final MyTextView tv_cover = (MyTextView) mView2.findViewById(R.id.tv_cover);
        final MyTextView tv_private = (MyTextView) mView2.findViewById(R.id.tv_private);
        final MyTextView tv_copy = (MyTextView) mView2.findViewById(R.id.tv_copy);
        final MyTextView tv_cloud = (MyTextView) mView2.findViewById(R.id.tv_cloud);
        final MyTextView tv_move = (MyTextView) mView2.findViewById(R.id.tv_move);
        final MyTextView tv_detail = (MyTextView) mView2.findViewById(R.id.tv_detail);
        final MyTextView tv_share = (MyTextView) mView2.findViewById(R.id.tv_share);
        // The tv_private entry is relabelled "Set public". Its listener asks for confirmation and
        // then moves the folder back to the gallery.
        tv_private.setText("Set public");
        dialog.setView(mView2);

        // Stored before the listeners are attached. The rename, cover, copy, move, details and
        // cloud options read the folder from selectedFolder; only delete and set-public receive
        // position directly.
        fragment.selectedFolder = position;
        //add listeners for all the options here
        tv_rename.setOnClickListener(new RenameClickListener(this, dialog));

        tv_delete.setOnClickListener(new DeleteFolderClickListener(this, dialog, position));

        tv_cover.setOnClickListener(new CoverClickListener(this, dialog));

        tv_private.setOnClickListener(new SetPublicClickListener(this, dialog, position));

        tv_copy.setOnClickListener(new CopyFolderClickListener(this, dialog));

        tv_cloud.setOnClickListener(new CloudUploadClickListener(this, dialog));

        tv_move.setOnClickListener(new MoveFolderClickListener(this, dialog));

        tv_detail.setOnClickListener(new DetailsClickListener(this, dialog));

        tv_share.setOnClickListener(new ShareClickListener(this, dialog));

        // The transparent background lets the menu layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}

/*
 * Turns adapter callbacks into folder actions for CloudGalleryFolderLoad. A tap opens
 * CloudFilesLoadActivity for that folder. A select opens an options dialog whose import, delete,
 * details and share entries each get a click listener that leads back to this object and its
 * fragment.
 */
package com.raltavio.safegallery.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callback.IndexCallback;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.CloudFilesLoadActivity;
import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.widget.MyTextView;

class FolderActionListener implements IndexCallback {
    /**
     * The fragment whose context, selectedPosition and folder methods all four listeners use.
     */
    final CloudGalleryFolderLoad fragment;

    FolderActionListener(CloudGalleryFolderLoad fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndex(int index) {

        // Opens the folder's files with its index as "pos" and isVideo false. The title comes from
        // CloudMainActivity.imageFolders, so index must be valid there.
        Intent intent = new Intent(fragment.context, CloudFilesLoadActivity.class);
        intent.putExtra("pos", index);
        intent.putExtra("isVideo", false);
        intent.putExtra("folderName", CloudMainActivity.imageFolders.get(index).title);
        fragment.startActivity(intent);
    }

    @Override
    public void onIndexSelected(final int index) {
        View dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_cloud_folder_more_option, null);

        final AlertDialog dialog = new AlertDialog.Builder(fragment.context).create();

        MyTextView tv_import = (MyTextView) dialogView.findViewById(R.id.tv_import);
        MyTextView tv_delete = (MyTextView) dialogView.findViewById(R.id.tv_delete);
        MyTextView tv_detail = (MyTextView) dialogView.findViewById(R.id.tv_detail);
        MyTextView tv_share = (MyTextView) dialogView.findViewById(R.id.tv_share);

        dialog.setView(dialogView);

        // Set before the listeners are attached, because import, details and share read
        // selectedPosition at click time, while delete keeps index in its own field.
        fragment.selectedPosition = index;
        tv_import.setOnClickListener(new ImportClickListener(this, dialog));
        tv_delete.setOnClickListener(new DeleteClickListener(this, dialog, index));
        tv_detail.setOnClickListener(new DetailClickListener(this, dialog));
        tv_share.setOnClickListener(new ShareClickListener(this, dialog));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}

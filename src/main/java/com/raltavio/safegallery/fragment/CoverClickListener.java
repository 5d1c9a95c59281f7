/*
 * Opens PrivateCoverPhotoActivity for the folder at selectedFolder. A RESULT_OK under request 109
 * makes onActivityResult call refreshAdapter, which notifies the adapter for the current layout
 * mode.
 */
package com.raltavio.safegallery.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.PrivateCoverPhotoActivity;

class CoverClickListener implements View.OnClickListener {

    final FolderEventHandler handler;
    final AlertDialog dialog;

    CoverClickListener(FolderEventHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        Intent intent = new Intent(handler.fragment.context, PrivateCoverPhotoActivity.class);
        intent.putExtra("folder_select_pos", handler.fragment.selectedFolder);
        handler.fragment.startActivityForResult(intent, 109);
    }
}

/*
 * Opens the folder picker for the menu's copy option. The picked folder comes back under request
 * 106, and onActivityResult turns it into a CopyFolderTask over the folder at selectedFolder.
 */
package com.raltavio.safegallery.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.MoveToPrivateFolderListActivity;

class CopyFolderClickListener implements View.OnClickListener {

    final FolderEventHandler handler;
    final AlertDialog dialog;

    CopyFolderClickListener(FolderEventHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        Intent intent = new Intent(handler.fragment.context, MoveToPrivateFolderListActivity.class);
        // "remove_pos" carries the index of the source folder, the same index the copy task later
        // reads from selectedFolder.
        intent.putExtra("remove_pos", handler.fragment.selectedFolder);
        intent.putExtra("isvideo", false);
        handler.fragment.startActivityForResult(intent, 106);
    }
}

/*
 * Closes the menu and opens the rename dialog filled with the name of the folder at
 * selectedFolder, which FolderEventHandler set when the menu was opened.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class RenameClickListener implements View.OnClickListener {

    final FolderEventHandler handler;
    final AlertDialog dialog;

    RenameClickListener(FolderEventHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        handler.fragment.showRenameDialog(GalleryPrivateFolderLoad.folders.get(handler.fragment.selectedFolder).folderName);
    }
}

/*
 * Confirms moving a folder to private. It closes the confirmation dialog and sets the host's
 * reloadAdapters to false, so the next folder load keeps the existing adapter. It then starts
 * MoveFolderToPrivateTask for the position stored in the parent FolderPrivateListener.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class PrivateConfirmListener implements View.OnClickListener {
    final FolderPrivateListener parentListener;
    final AlertDialog confirmDialog;

    PrivateConfirmListener(FolderPrivateListener folderPrivatelistener, AlertDialog dialog) {
        this.parentListener = folderPrivatelistener;
        this.confirmDialog = dialog;
    }

    public void onClick(View v) {
        this.confirmDialog.dismiss();
        this.parentListener.host.reloadAdapters = false;
        this.parentListener.host.new MoveFolderToPrivateTask(this.parentListener.position).execute(new Void[0]);
    }
}

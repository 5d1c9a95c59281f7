package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * OK button of the delete confirmation. Closes the dialog, then runs DeleteFolderTask for the row
 * that FolderDeleteListener stored.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final FolderDeleteListener parentListener;
    final AlertDialog confirmDialog;

    DeleteConfirmListener(FolderDeleteListener folderDeletelistener, AlertDialog dialog) {
        this.parentListener = folderDeletelistener;
        this.confirmDialog = dialog;
    }

    public void onClick(View v) {
        this.confirmDialog.dismiss();
        this.parentListener.host.new DeleteFolderTask(this.parentListener.position).execute(new Void[0]);
    }
}

/*
 * Chosen in the cloud dialog to upload the folder and then remove it. Setting deleteAfterUpload
 * before startCloudUpload means a fully successful uploadFolder queues DeleteFolderTask for
 * selectedFolder.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DeleteLocalCopyClickListener implements View.OnClickListener {

    final CloudUploadClickListener listener;
    final AlertDialog dialog;

    DeleteLocalCopyClickListener(CloudUploadClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.handler.fragment.deleteAfterUpload = true;
        listener.handler.fragment.startCloudUpload();
    }
}

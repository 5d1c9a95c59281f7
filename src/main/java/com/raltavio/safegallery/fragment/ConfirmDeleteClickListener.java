package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;

/**
 * Confirmed delete. From the cloud photo menu (DeleteClickListener) it is gated the same way as
 * import: it needs a network connection and driveImagesLoaded. From the private photo folder menu
 * (DeleteFolderClickListener) it starts DeleteFolderTask with the position captured by the first
 * dialog.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;
    final DeleteFolderClickListener listener;
    final AlertDialog dialog;

    ConfirmDeleteClickListener(DeleteClickListener deleteListener, AlertDialog dialog) {
        this.deleteListener = deleteListener;
        this.listener = null;
        this.dialog = dialog;
    }

    ConfirmDeleteClickListener(DeleteFolderClickListener listener, AlertDialog dialog) {
        this.deleteListener = null;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.handler.fragment.new DeleteFolderTask(listener.position).execute();
            return;
        }
        if (ImageFileUtils.isNetworkConnected(deleteListener.actionListener.fragment.context)) {
            if (CloudMainActivity.driveImagesLoaded) {
                // Uses the position captured when the options dialog opened.
                deleteListener.actionListener.fragment.deleteFolder(deleteListener.position);
            } else {
                Toast.makeText(deleteListener.actionListener.fragment.context, "data not sync to drive.wait for some time", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

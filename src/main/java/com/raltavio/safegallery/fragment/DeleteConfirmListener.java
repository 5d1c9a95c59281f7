package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;

/**
 * Runs the delete once it is confirmed, under the same gating as import.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;
    final AlertDialog dialog;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, AlertDialog deleteDialog ) {
        this.deleteListener = deleteClickListener;
        this.dialog = deleteDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Offline, the delete is dropped silently. Only the case where Drive data is not loaded
        // shows a toast.
        if (ImageFileUtils.isNetworkConnected(deleteListener.actions.fragment.context)) {
            if (CloudMainActivity.driveImagesLoaded)
                deleteListener.actions.fragment.deleteFolder(deleteListener.index);
            else
                Toast.makeText(deleteListener.actions.fragment.context, "data not sync to drive.wait for some time", Toast.LENGTH_SHORT).show();
        }

    }
}

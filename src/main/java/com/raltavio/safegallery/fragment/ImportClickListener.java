package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;

/**
 * Import from the options dialog. It needs a network connection and a finished Drive load.
 */
class ImportClickListener implements View.OnClickListener {
    final FolderActionListener actionListener;
    final AlertDialog dialog;

    ImportClickListener(FolderActionListener actionListener, AlertDialog dialog) {
        this.actionListener = actionListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The options dialog closes whatever happens next. With no network, nothing else happens
        // and no message is shown.
        dialog.dismiss();
        if (ImageFileUtils.isNetworkConnected(actionListener.fragment.context)) {
            if (CloudMainActivity.driveImagesLoaded) {
                actionListener.fragment.importFolder(actionListener.fragment.selectedPosition);
            } else {
                Toast.makeText(actionListener.fragment.context, "data not sync to drive.wait for some time", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

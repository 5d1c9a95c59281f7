/*
 * Closes the options dialog first, then passes the folder index recorded when the menu opened to
 * the owning fragment's importFolder, which starts AddImageToPrivateActivity for that folder.
 */
package com.raltavio.safegallery.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;

/**
 * Import from the options dialog. It needs a network connection and a finished Drive load. Built
 * by the cloud photo menu (FolderActionListener) or the cloud video menu (FolderActions).
 */
class ImportClickListener implements View.OnClickListener {
    /**
     * Exactly one of actionListener and actions is set, by whichever constructor ran. The other
     * stays null, and that choice picks the branch in onClick.
     */
    final FolderActionListener actionListener;
    final FolderActions actions;
    final AlertDialog dialog;

    ImportClickListener(FolderActionListener actionListener, AlertDialog dialog) {
        this.actionListener = actionListener;
        this.actions = null;
        this.dialog = dialog;
    }

    ImportClickListener(FolderActions a, AlertDialog dialog) {
        this.actionListener = null;
        this.actions = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Context context = actionListener != null ? actionListener.fragment.context : actions.fragment.context;
        // With no connection nothing happens and no message is shown. The toast appears only when
        // the device is online but the Drive load has not finished.
        if (ImageFileUtils.isNetworkConnected(context)) {
            if (CloudMainActivity.driveImagesLoaded) {
                if (actionListener != null) {
                    // The photo menu passes selectedPosition and the video menu passes
                    // fragment.position. Both were fixed when the menu opened, not at this click.
                    actionListener.fragment.importFolder(actionListener.fragment.selectedPosition);
                } else {
                    actions.fragment.importFolder(actions.fragment.position);
                }
            } else {
                Toast.makeText(context, "data not sync to drive.wait for some time", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

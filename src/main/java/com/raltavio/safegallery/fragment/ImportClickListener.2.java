package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;

/**
 * Import from the options menu. The menu is closed first.
 */
class ImportClickListener implements View.OnClickListener {
    final FolderActions actions;
    final AlertDialog dialog;

    ImportClickListener(FolderActions a, AlertDialog dialog) {
        this.actions = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Without a network connection nothing happens and no message is shown. A toast appears
        // only when Drive data is not loaded yet.
        if (ImageFileUtils.isNetworkConnected(actions.fragment.context)) {
            if (CloudMainActivity.driveImagesLoaded)
                actions.fragment.importFolder(actions.fragment.position);
            else
                Toast.makeText(actions.fragment.context, "data not sync to drive.wait for some time", Toast.LENGTH_SHORT).show();
        }
    }
}

package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class ShareClickListener implements View.OnClickListener {

    final FolderEventHandler handler;
    final AlertDialog dialog;

    ShareClickListener(FolderEventHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    /**
     * skipReload makes the return from the share chooser skip one reload and the lock check.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.fragment.skipReload = true;
        handler.fragment.shareFolder(handler.fragment.selectedFolder);
    }
}

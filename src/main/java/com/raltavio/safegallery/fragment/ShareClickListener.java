package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Share has no network or sync check, since it reads only local files.
 */
class ShareClickListener implements View.OnClickListener {
    final FolderActionListener actionListener;
    final AlertDialog dialog;

    ShareClickListener(FolderActionListener actionListener, AlertDialog dialog) {
        this.actionListener = actionListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        actionListener.fragment.shareFolder(actionListener.fragment.selectedPosition);
    }
}

package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the options dialog before showing the details dialog.
 */
class DetailClickListener implements View.OnClickListener {
    final FolderActionListener actionListener;
    final AlertDialog dialog;

    DetailClickListener(FolderActionListener actionListener, AlertDialog dialog) {
        this.actionListener = actionListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        actionListener.fragment.showFolderDetails();
    }
}

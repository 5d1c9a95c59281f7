package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Shares the folder at fragment.position, the index set when the menu opened.
 */
class ShareClickListener implements View.OnClickListener {
    final FolderActions actions;
    final AlertDialog dialog;

    ShareClickListener(FolderActions a,AlertDialog dialog) {
        this.actions = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        actions.fragment.shareFolder(actions.fragment.position);
    }
}

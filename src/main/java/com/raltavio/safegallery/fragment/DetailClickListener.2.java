package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the menu, then shows details for fragment.position.
 */
class DetailClickListener implements View.OnClickListener {
    final FolderActions actions;
    final AlertDialog dialog;

    DetailClickListener(FolderActions a,AlertDialog dialog) {
        this.actions = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        actions.fragment.showDetails();
    }
}

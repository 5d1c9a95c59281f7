package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the options dialog before showing the details dialog. Built by the cloud photo menu
 * (FolderActionListener) or the cloud video menu (FolderActions, details for fragment.position).
 */
class DetailClickListener implements View.OnClickListener {
    final FolderActionListener actionListener;
    final FolderActions actions;
    final AlertDialog dialog;

    DetailClickListener(FolderActionListener actionListener, AlertDialog dialog) {
        this.actionListener = actionListener;
        this.actions = null;
        this.dialog = dialog;
    }

    DetailClickListener(FolderActions a, AlertDialog dialog) {
        this.actionListener = null;
        this.actions = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (actionListener != null) {
            actionListener.fragment.showFolderDetails();
        } else {
            actions.fragment.showDetails();
        }
    }
}

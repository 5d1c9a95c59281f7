package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Starts DeleteFolderTask with the position captured by the first dialog.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {

    final DeleteFolderClickListener listener;
    final AlertDialog dialog;

    ConfirmDeleteClickListener(DeleteFolderClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.handler.fragment.new DeleteFolderTask(listener.position).execute();
    }
}

package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DeleteConfirmListener implements View.OnClickListener {
    private final DeleteClickListener deleteClickListener;
    private final AlertDialog dialog;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, AlertDialog dialog) {
        this.deleteClickListener = deleteClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // An inner-class task, so it needs the fragment instance to create it.
        deleteClickListener.fragment.new DeleteFolderTask(deleteClickListener.position).execute();
    }
}

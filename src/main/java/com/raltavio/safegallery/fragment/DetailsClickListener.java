package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DetailsClickListener implements View.OnClickListener {

    final FolderEventHandler handler;
    final AlertDialog dialog;

    DetailsClickListener(FolderEventHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    /**
     * skipReload is used up by the next onResume(), so that call neither reloads nor checks the lock.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.fragment.skipReload = true;
        handler.fragment.showDetailsDialog();
    }
}

/*
 * Runs when the "Decrypt File" confirmation is accepted. It closes that dialog and starts
 * MoveFolderToGalleryTask on the fragment for the folder position held by the
 * SetPublicClickListener that built the dialog.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.utils.Logger;

class ConfirmSetPublicClickListener implements View.OnClickListener {

    final SetPublicClickListener listener;
    final AlertDialog dialog;

    ConfirmSetPublicClickListener(SetPublicClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        Logger.logMessage("onClickPrivate", "===>>>>");
        listener.handler.fragment.new MoveFolderToGalleryTask(listener.position).execute();
    }
}

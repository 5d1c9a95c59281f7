/*
 * Confirms the private move: it closes the confirmation dialog and starts the fragment's
 * MoveToPrivateTask for the position captured by DecryptClickListener.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DecryptConfirmListener implements View.OnClickListener {
    private final DecryptClickListener decryptClickListener;
    private final AlertDialog dialog;

    DecryptConfirmListener(DecryptClickListener decryptClickListener, AlertDialog dialog) {
        this.decryptClickListener = decryptClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        decryptClickListener.fragment.new MoveToPrivateTask(decryptClickListener.position).execute();

    }
}

/*
 * Turns the menu's "Set public" option into a "Decrypt File" confirmation built from
 * dialog_encrypt_decrypt_image. Confirming hands this listener and the new dialog to
 * ConfirmSetPublicClickListener, which starts MoveFolderToGalleryTask. Cancelling only closes the
 * dialog and leaves the folder in the vault.
 */
package com.raltavio.safegallery.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

class SetPublicClickListener implements View.OnClickListener {

    final FolderEventHandler handler;
    final AlertDialog dialog;
    /**
     * Index into GalleryPrivateFolderLoad.folders taken when the menu was opened.
     * ConfirmSetPublicClickListener reads it through this listener, so this step does not depend
     * on selectedFolder.
     */
    final int position;

    SetPublicClickListener(FolderEventHandler handler, AlertDialog dialog, int position) {
        this.handler = handler;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        final View mView3 = LayoutInflater.from(handler.fragment.context).inflate(R.layout.dialog_encrypt_decrypt_image, null);

        MyTextView tv_msg = (MyTextView) mView3.findViewById(R.id.tv_msg);
        MyTextView tv_title = (MyTextView) mView3.findViewById(R.id.tv_title);
        tv_title.setText("Decrypt File");
        TypedValue typedValue1 = new TypedValue();
        handler.fragment.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue1, true);
        int color1 = typedValue1.data;
        tv_title.setBackgroundColor(color1);
        // The message text comes from the move_public string resource, and the title strip uses
        // the theme's colorPrimary.
        tv_msg.setText(handler.fragment.getString(R.string.move_public));

        final AlertDialog dialog1 = new AlertDialog.Builder(handler.fragment.context).create();
        dialog1.setView(mView3);

        mView3.findViewById(R.id.bt_ok).setOnClickListener(
                new ConfirmSetPublicClickListener(this, dialog1));
        mView3.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        // The transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.show();
    }
}

/*
 * Handles the make-private choice in the folder options dialog. It closes that dialog and shows a
 * confirmation built from the encrypt/decrypt layout, with the title tinted in the theme's primary
 * color. OK gets a PrivateConfirmListener that holds this listener and the new dialog, and reads
 * host and position back from here. Cancel only closes the dialog.
 */
package com.raltavio.safegallery.fragment;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

class FolderPrivateListener implements View.OnClickListener {
    final GalleryFolderLoad host;
    final int position;
    final AlertDialog optionsDialog;

    FolderPrivateListener(GalleryFolderLoad host, AlertDialog dialog, int i) {
        this.host = host;
        this.optionsDialog = dialog;
        this.position = i;
    }

    public void onClick(View v) {
        this.optionsDialog.dismiss();
        View view2 = LayoutInflater.from(this.host.context).inflate(R.layout.dialog_encrypt_decrypt_image, null);
        final AlertDialog dialog3 = new AlertDialog.Builder(this.host.context).create();
        MyTextView tv_title = (MyTextView) view2.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        this.host.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);
        dialog3.setView(view2);
        view2.findViewById(R.id.bt_ok).setOnClickListener(new PrivateConfirmListener(this, dialog3));
        view2.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        // A transparent window background, color 0, leaves only the layout's own background
        // visible.
        dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog3.show();
    }
}

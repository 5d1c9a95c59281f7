/*
 * Handles the delete choice in the folder options dialog. It closes that dialog and opens a
 * confirmation dialog whose title bar takes the theme's primary color. The OK button gets a
 * DeleteConfirmListener built from this listener and the new dialog, so that listener can reach
 * host and position through it. Cancel only closes the confirmation.
 */
package com.raltavio.safegallery.fragment;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

class FolderDeleteListener implements View.OnClickListener {
    final GalleryFolderLoad host;
    final int position;
    final AlertDialog optionsDialog;

    FolderDeleteListener(GalleryFolderLoad host, AlertDialog dialog, int i) {
        this.host = host;
        this.optionsDialog = dialog;
        this.position = i;
    }

    public void onClick(View v) {
        this.optionsDialog.dismiss();
        View view1 = LayoutInflater.from(this.host.context).inflate(R.layout.dialog_delete, null);
        ((MyTextView) view1.findViewById(R.id.tv_msg)).setText("Are you sure you want to delete this folder?");
        MyTextView tv_title = (MyTextView) view1.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, references are followed, so typedValue.data holds the
        // color value itself and can be passed straight to setBackgroundColor.
        this.host.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);
        final AlertDialog dialog1 = new AlertDialog.Builder(this.host.context).create();
        dialog1.setView(view1);
        view1.findViewById(R.id.bt_ok).setOnClickListener(new DeleteConfirmListener(this, dialog1));
        view1.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is visible around the content.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog1.show();
    }
}

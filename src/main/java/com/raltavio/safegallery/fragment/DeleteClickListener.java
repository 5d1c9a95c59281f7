package com.raltavio.safegallery.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

/**
 * First delete step: replaces the options dialog with a confirmation dialog.
 */
class DeleteClickListener implements View.OnClickListener {
    final FolderActionListener actionListener;
    final AlertDialog dialog;
    final int position;

    DeleteClickListener(FolderActionListener actionListener, AlertDialog dialog, int position) {
        this.actionListener = actionListener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        View dialogView = LayoutInflater.from(actionListener.fragment.context).inflate(R.layout.dialog_delete, null);

        MyTextView tv_msg = (MyTextView) dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText("Are you sure you want to delete this folder?");
        MyTextView tv_title = (MyTextView) dialogView.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so typedValue.data holds the resolved colour and not a reference
        // id.
        actionListener.fragment.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);
        // This local shadows the options dialog field. Cancel and confirm close only this
        // confirmation dialog.
        final AlertDialog dialog = new AlertDialog.Builder(actionListener.fragment.context).a();
        dialog.a(dialogView);
        dialogView.findViewById(R.id.bt_ok).setOnClickListener(new ConfirmDeleteClickListener(this, dialog));
        dialogView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}

package com.raltavio.safegallery.fragment;

import android.content.Context;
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
 * <p>
 * One class serves three folder menus; the constructor used tells which: the cloud photo menu
 * (FolderActionListener), the cloud video menu (FolderActions) and the device video folder menu
 * (VideoFolderLoad). Only the owner passed in is set; the others stay null.
 */
class DeleteClickListener implements View.OnClickListener {
    final FolderActionListener actionListener;
    final FolderActions actions;
    final VideoFolderLoad fragment;
    final AlertDialog dialog;
    final int position;

    DeleteClickListener(FolderActionListener actionListener, AlertDialog dialog, int position) {
        this.actionListener = actionListener;
        this.actions = null;
        this.fragment = null;
        this.dialog = dialog;
        this.position = position;
    }

    /**
     * Cloud video menu. The index is chosen when the menu was opened.
     */
    DeleteClickListener(FolderActions a, AlertDialog dialog, int index) {
        this.actionListener = null;
        this.actions = a;
        this.fragment = null;
        this.dialog = dialog;
        this.position = index;
    }

    /**
     * Device video folder menu. The position is fixed when the folder options dialog is built,
     * not when the button is clicked, and is passed on to DeleteFolderTask.
     */
    DeleteClickListener(VideoFolderLoad fragment, AlertDialog dialog, int position) {
        this.actionListener = null;
        this.actions = null;
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    /**
     * The context of whichever fragment owns this menu.
     */
    Context getContext() {
        if (actionListener != null) {
            return actionListener.fragment.context;
        }
        if (actions != null) {
            return actions.fragment.context;
        }
        return fragment.context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete, null);

        MyTextView tv_msg = (MyTextView) dialogView.findViewById(R.id.tv_msg);
        if (fragment != null) {
            // The same wording is used even though the whole folder is deleted.
            tv_msg.setText("Are you sure you want to delete this file?");
        } else {
            tv_msg.setText("Are you sure you want to delete this folder?");
        }
        MyTextView tv_title = (MyTextView) dialogView.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so typedValue.data holds the resolved colour and not a reference
        // id.
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);
        // This local shadows the options dialog field. Cancel and confirm close only this
        // confirmation dialog.
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setView(dialogView);
        // The confirm listener reaches the position through this listener, which keeps the
        // position chosen when the menu was opened.
        if (actionListener != null) {
            dialogView.findViewById(R.id.bt_ok).setOnClickListener(new ConfirmDeleteClickListener(this, dialog));
        } else {
            dialogView.findViewById(R.id.bt_ok).setOnClickListener(new DeleteConfirmListener(this, dialog));
        }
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

package com.raltavio.safegallery.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

/**
 * Delete from the options menu opens a second dialog asking for confirmation.
 */
class DeleteClickListener implements View.OnClickListener {
    final FolderActions actions;
    final AlertDialog dialog;
    final int index;

    DeleteClickListener(FolderActions a, AlertDialog dialog, int index) {
        this.actions = a;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        View view_dialog_view = LayoutInflater.from(actions.fragment.context).inflate(R.layout.dialog_delete, null);
        ((MyTextView) view_dialog_view.findViewById(R.id.tv_msg)).setText("Are you sure you want to delete this folder?");
        TextView textView = (MyTextView) view_dialog_view.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        // Passing true resolves theme references, so typedValue.data holds the colour itself and
        // not a reference to it.
        actions.fragment.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        textView.setBackgroundColor(typedValue.data);
        AlertDialog delete_dialog = new AlertDialog.Builder(actions.fragment.context).create();

        delete_dialog.setView(view_dialog_view);
        // The confirm listener reaches the index through this listener, which keeps the index
        // chosen when the menu was opened.
        view_dialog_view.findViewById(R.id.bt_ok).setOnClickListener(new DeleteConfirmListener(this,delete_dialog));
        view_dialog_view.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_dialog.dismiss();
            }
        });

        delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        delete_dialog.show();
    }
}

package com.raltavio.safegallery.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

/**
 * Opens a confirmation dialog before deleting a whole folder. The position is fixed when the
 * folder options dialog is built, not when the button is clicked, and is passed on to
 * DeleteFolderTask.
 */
class DeleteClickListener implements View.OnClickListener{


    final VideoFolderLoad fragment;

    private final AlertDialog dialog;

    final int position;

    DeleteClickListener(VideoFolderLoad fragment, AlertDialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        View contentView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_delete, null);
        MyTextView tv_msg = contentView.findViewById(R.id.tv_msg);
        // The same wording is used even though the whole folder is deleted.
        tv_msg.setText("Are you sure you want to delete this file?");

        MyTextView tv_title = contentView.findViewById(R.id.tv_title);

        //setting up the default primary color of theme
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = fragment.context.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment.context);
        final AlertDialog alog2 = builder1.a();
        alog2.a(contentView);
        contentView.findViewById(R.id.bt_ok).setOnClickListener(new DeleteConfirmListener(this, alog2));


        contentView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alog2.dismiss();
            }
        });
        alog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alog2.show();
    }
}

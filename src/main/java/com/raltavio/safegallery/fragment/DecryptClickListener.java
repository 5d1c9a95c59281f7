/*
 * Handles the private-move choice in a folder's options dialog. It closes that dialog and shows a
 * confirmation dialog titled with the theme's colorPrimary. Its OK button hands the captured
 * folder position to DecryptConfirmListener, and its cancel button only closes it.
 */
package com.raltavio.safegallery.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

class DecryptClickListener implements View.OnClickListener {


    /**
     * Supplies the context for the confirmation dialog. It is also the outer instance that
     * DecryptConfirmListener uses to start MoveToPrivateTask.
     */
    final VideoFolderLoad fragment;

    private final AlertDialog dialog;

    /**
     * Index into MainActivity.videoFolderList, fixed when the options dialog was built.
     * DecryptConfirmListener reads it later, so it must still name the same folder when OK is
     * pressed.
     */
    final int position;

    DecryptClickListener(VideoFolderLoad fragment, AlertDialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(final View contentView) {
            dialog.dismiss();
            View contentView2 = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_encrypt_decrypt_image, null);


            // setting up the title and primary color of theme and negative and positive button
            TextView tv_title = (MyTextView) contentView2.findViewById(R.id.tv_title);
            tv_title.setText("Decrypt File");

            //setting up the default primary color of theme
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = fragment.context.getTheme();
            // Passing resolveRefs as true follows attribute references, so typedValue.data holds
            // the final color value for the title band.
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            tv_title.setBackgroundColor(typedValue.data);

        AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment.context);
            final AlertDialog alog3 = builder2.create();
            alog3.setView(contentView2);
        contentView2.findViewById(R.id.bt_ok).setOnClickListener(new DecryptConfirmListener(this, alog3));

            contentView2.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alog3.dismiss();
                }
            });
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            alog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alog3.show();

        }

    }

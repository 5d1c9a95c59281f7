/*
 * Handles the cloud-upload option of the folder menu. Once the menu is closed it either asks for
 * the two network permissions or, when both are held and a network is connected, shows a second
 * dialog whose keep and delete buttons start the upload. If the permissions are held but no
 * network is connected, nothing more happens.
 */
package com.raltavio.safegallery.fragment;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.widget.MyTextView;

class CloudUploadClickListener implements View.OnClickListener{

    final FolderEventHandler handler;
    final AlertDialog dialog;

    CloudUploadClickListener(FolderEventHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        final String[] permissions={Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        // Request code 5 is answered by onRequestPermissionsResult in GalleryPrivateFolderLoad. On
        // a grant it goes straight to the account picker or the upload, so that path skips the
        // keep/delete choice and uses whatever deleteAfterUpload already holds.
        if(!ImageFileUtils.hasPermissions(handler.fragment.context, permissions)){
            ActivityCompat.requestPermissions(handler.fragment.getActivity(), permissions, 5);
        }  else if(ImageFileUtils.isNetworkConnected(handler.fragment.context)){
            final View mView3 = LayoutInflater.from(handler.fragment.context).inflate(R.layout.dialog_cloud, null);

            final MyTextView tv_msg = (MyTextView) mView3.findViewById(R.id.tv_msg);
            MyTextView tv_title = (MyTextView) mView3.findViewById(R.id.tv_title);
            TypedValue typedValue1 = new TypedValue();
            // The title strip takes the theme's colorPrimary, so this dialog matches the other
            // confirmation dialogs in this package.
            handler.fragment.context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue1, true);
            int color1 = typedValue1.data;
            tv_title.setBackgroundColor(color1);

            final AlertDialog dialog1 = new AlertDialog.Builder(handler.fragment.context).create();
            dialog1.setView(mView3);

            // Each button listener receives this listener, to reach handler.fragment, and dialog1,
            // so it can close the choice dialog before the upload starts.
            mView3.findViewById(R.id.bt_keep).setOnClickListener(
                    new KeepLocalCopyClickListener(this, dialog1));
            mView3.findViewById(R.id.bt_delete).setOnClickListener(
                    new DeleteLocalCopyClickListener(this, dialog1));
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.show();
        }
    }
}

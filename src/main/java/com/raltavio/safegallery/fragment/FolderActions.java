/*
 * Handles the taps that the CloudGalleryVideoLoad folder adapters report: a plain tap opens the
 * folder's files, and the options tap shows a dialog whose import, delete, detail and share
 * listeners each get this object and the dialog.
 */
package com.raltavio.safegallery.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callback.IndexCallback;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.CloudFilesLoadActivity;
import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyTextView;

class FolderActions implements IndexCallback {
    /**
     * The listeners reach the fragment, its context and its actions through this field.
     */
    final CloudGalleryVideoLoad fragment;

    FolderActions(CloudGalleryVideoLoad cloudGalleryFolderLoad) {
        fragment = cloudGalleryFolderLoad;
    }

    @Override
    public void onIndex(int index) {
        // Clears the flag that onResume checks before sending the user to PasswordActivity.
        GalleryPrivateMainFragment.shouldRefresh = false;
        Logger.logMessage("read", "===>>>" + CloudMainActivity.videoFolders.get(index).folderPath);
        Intent mIntent = new Intent(fragment.context, CloudFilesLoadActivity.class);
        // pos is the folder's index in CloudMainActivity.videoFolders.
        mIntent.putExtra("pos", index);
        mIntent.putExtra("isVideo", true);
        fragment.startActivity(mIntent);
    }

    @Override
    public void onIndexSelected(int index) {
        View view_more_dialog_view = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_cloud_folder_more_option, null);

        AlertDialog dialog = new AlertDialog.Builder(fragment.context).create();
        MyTextView tv_import = (MyTextView) view_more_dialog_view.findViewById(R.id.tv_import);
        MyTextView tv_delete = (MyTextView) view_more_dialog_view.findViewById(R.id.tv_delete);
        MyTextView tv_detail = (MyTextView) view_more_dialog_view.findViewById(R.id.tv_detail);
        MyTextView tv_share = (MyTextView) view_more_dialog_view.findViewById(R.id.tv_share);


        dialog.setView(view_more_dialog_view);
        // Stored before the dialog opens, since showDetails reads position rather than taking an
        // index.
        fragment.position = index;
        tv_import.setOnClickListener(new ImportClickListener(this,dialog));
        // Only the delete listener is given the index directly.
        tv_delete.setOnClickListener(new DeleteClickListener(this,dialog,index));
        tv_detail.setOnClickListener(new DetailClickListener(this,dialog));
        tv_share.setOnClickListener(new ShareClickListener(this,dialog));
        // A transparent window lets the layout's own background show without the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}

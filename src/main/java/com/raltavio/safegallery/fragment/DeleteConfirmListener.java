package com.raltavio.safegallery.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.raltavio.safegallery.activity.CloudMainActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;

/**
 * OK button of a folder delete confirmation. Built either by FolderDeleteListener (device photo
 * folder: runs GalleryFolderLoad's DeleteFolderTask for the row it stored) or by
 * DeleteClickListener (cloud video folder: delete under the same gating as import; device video
 * folder: runs VideoFolderLoad's DeleteFolderTask).
 */
class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;
    final FolderDeleteListener parentListener;
    final AlertDialog dialog;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, AlertDialog deleteDialog ) {
        this.deleteListener = deleteClickListener;
        this.parentListener = null;
        this.dialog = deleteDialog;
    }

    DeleteConfirmListener(FolderDeleteListener folderDeletelistener, AlertDialog dialog) {
        this.deleteListener = null;
        this.parentListener = folderDeletelistener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (parentListener != null) {
            this.parentListener.host.new DeleteFolderTask(this.parentListener.position).execute(new Void[0]);
            return;
        }
        if (deleteListener.fragment != null) {
            // An inner-class task, so it needs the fragment instance to create it.
            deleteListener.fragment.new DeleteFolderTask(deleteListener.position).execute();
            return;
        }
        // Offline, the delete is dropped silently. Only the case where Drive data is not loaded
        // shows a toast.
        if (ImageFileUtils.isNetworkConnected(deleteListener.actions.fragment.context)) {
            if (CloudMainActivity.driveImagesLoaded)
                deleteListener.actions.fragment.deleteFolder(deleteListener.position);
            else
                Toast.makeText(deleteListener.actions.fragment.context, "data not sync to drive.wait for some time", Toast.LENGTH_SHORT).show();
        }

    }
}

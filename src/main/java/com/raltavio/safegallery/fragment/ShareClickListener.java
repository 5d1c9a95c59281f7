package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Share has no network or sync check, since it reads only local files. Built by the cloud photo
 * menu (FolderActionListener), the cloud video menu (FolderActions, shares fragment.position, the
 * index set when the menu opened) or the private photo folder menu (FolderEventHandler).
 */
class ShareClickListener implements View.OnClickListener {
    final FolderActionListener actionListener;
    final FolderActions actions;
    final FolderEventHandler handler;
    final AlertDialog dialog;

    ShareClickListener(FolderActionListener actionListener, AlertDialog dialog) {
        this.actionListener = actionListener;
        this.actions = null;
        this.handler = null;
        this.dialog = dialog;
    }

    ShareClickListener(FolderActions a, AlertDialog dialog) {
        this.actionListener = null;
        this.actions = a;
        this.handler = null;
        this.dialog = dialog;
    }

    ShareClickListener(FolderEventHandler handler, AlertDialog dialog) {
        this.actionListener = null;
        this.actions = null;
        this.handler = handler;
        this.dialog = dialog;
    }

    /**
     * For the private folder menu, skipReload makes the return from the share chooser skip one
     * reload and the lock check.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (actionListener != null) {
            actionListener.fragment.shareFolder(actionListener.fragment.selectedPosition);
        } else if (actions != null) {
            actions.fragment.shareFolder(actions.fragment.position);
        } else {
            handler.fragment.skipReload = true;
            handler.fragment.shareFolder(handler.fragment.selectedFolder);
        }
    }
}

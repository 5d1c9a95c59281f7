package com.raltavio.safegallery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fingerprint.view.Fingerprint;

import java.util.HashMap;

/**
 * Locks a home folder with its own 4-digit PIN, or opens a locked one. The folder comes in the
 * "folder_name" extra; "isVideo" picks the video map ("video_folder_lock") instead of the photo
 * map ("folder_lock"), both keyed by folder name with the folder's PIN as value.
 * <p>
 * An unlocked folder: the PIN is typed twice and stored, and the result carries
 * "isOpenFolder"=false. A locked folder: its PIN (or an enrolled finger) returns
 * "isOpenFolder"=true, so the caller opens it. Every RESULT_OK carries a result Intent.
 * Uses the keypad of PasswordActivity, without the security-question panel.
 */
public class FolderPasswordActivity extends PasswordActivity {

    String folderName;
    boolean isVideo;
    HashMap<String, String> folderLocks;

    @Override
    void setupInitialState() {
        folderName = getIntent().getStringExtra("folder_name");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        folderLocks = isVideo ? passwordPrefs.getVideoFolderLock() : passwordPrefs.getFolderLock();
        savedPassword = folderLocks.get(folderName);

        rl_qus.setVisibility(View.GONE);
        rl_fing_print.setVisibility(View.GONE);
        rl_pass.setVisibility(View.VISIBLE);
        // The security question resets the app PIN only, not a folder's own PIN.
        tv_forgot_pass.setVisibility(View.GONE);
        tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));

        if (savedPassword == null) {
            stage = 1;
            tv_label.setText("Enter New password");
            iv_fingerprint.setVisibility(View.GONE);
        } else {
            stage = 0;
            tv_label.setText("Enter password");
            iv_fingerprint.setVisibility(Fingerprint.isAvailable(context) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * As PasswordActivity, except that a confirmed new PIN locks the folder at once.
     */
    @Override
    void onPasswordEntered() {
        if (stage != 2) {
            super.onPasswordEntered();
            return;
        }
        confirmPassword = et_pass1.getText().toString()
                + et_pass2.getText().toString()
                + et_pass3.getText().toString()
                + et_pass4.getText().toString();
        if (!confirmPassword.equals(password)) {
            showEntryError();
            return;
        }
        folderLocks.put(folderName, password);
        if (isVideo) {
            passwordPrefs.setVideoFolderLock(folderLocks);
        } else {
            passwordPrefs.setFolderLock(folderLocks);
        }
        Toast.makeText(context, "Folder Locked", Toast.LENGTH_SHORT).show();
        finishWithResult(false);
    }

    /**
     * The right folder PIN or finger: the caller opens the folder.
     */
    @Override
    void openVault() {
        finishWithResult(true);
    }

    private void finishWithResult(boolean openFolder) {
        Intent result = new Intent();
        result.putExtra("folder_name", folderName);
        result.putExtra("isOpenFolder", openFolder);
        setResult(RESULT_OK, result);
        finish();
    }
}

package com.raltavio.safegallery.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.DriveFileInfo;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.CloudFileLoadAdapter;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.DriveHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The variant of CloudFilesLoadActivity that copies instead of deleting: the selected files go
 * into another cloud folder, picked with MoveToCloudFolderListActivity, both on Drive and in that
 * folder's local copies. Its layout has no no-data panel and no video header, and lists the files
 * in a CloudFileLoadAdapter grid. Same extras as CloudFilesLoadActivity.
 */
public class PrivateCloudFileLoadActivity extends CloudFilesLoadActivity {

    @Override
    int getLayoutId() {
        return R.layout.activity_private_cloud_file_load;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(int viewMode) {
        rv_all_photo.setLayoutManager(new GridLayoutManager(context, 3));
        return new CloudFileLoadAdapter(this, items);
    }

    @Override
    void endSelection() {
        super.endSelection();
        ((CloudFileLoadAdapter) adapter).clearSelection();
    }

    /** Picks the cloud folder to copy the selected files into (all but this one). */
    public void onClickCopy() {
        if (selectedPaths.isEmpty()) {
            Toast.makeText(context, "Select files first", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, MoveToCloudFolderListActivity.class);
        intent.putExtra("remove_pos", pos);
        intent.putExtra("isvideo", isVideo);
        startInside(intent, 503);
    }

    /** 503 is the folder picker of onClickCopy; its result names the target's folderPath. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 503 && resultCode == RESULT_OK && data != null) {
            String targetPath = data.getStringExtra("select_folder");
            for (DriveFileInfo info : isVideo ? CloudMainActivity.videoFolders : CloudMainActivity.imageFolders) {
                if (info.folderPath != null && info.folderPath.equals(targetPath)) {
                    new CopyTask(info, new ArrayList<>(selectedPaths)).execute();
                    return;
                }
            }
        }
    }

    /**
     * Uploads each file's Drive copy ("&lt;name&gt;.enc") into the target folder, then copies the
     * local copies there. A file that did not reach Drive is not copied locally.
     */
    class CopyTask extends AsyncTask<Void, Void, Integer> {
        final DriveFileInfo target;
        final ArrayList<String> paths;

        CopyTask(DriveFileInfo target, ArrayList<String> paths) {
            this.target = target;
            this.paths = paths;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_copy_another));
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            String targetId = resolveFolderId(target);
            int copied = 0;
            if (targetId == null) {
                return copied;
            }
            target.googleDriveId = targetId;
            File targetEncDir = new File(target.folderPath);
            File targetDecDir = new File(target.folderPath + AppConstants.decryptSuffix);
            targetEncDir.mkdirs();
            targetDecDir.mkdirs();
            for (String path : paths) {
                File decFile = new File(path);
                File encFile = new File(getEncryptedDir(), decFile.getName() + ".enc");
                if (!encFile.isFile()) {
                    continue;
                }
                String id = DriveHelper.uploadFile(targetId, encFile.getName(), "application/octet-stream", encFile);
                if (id != null && copy(encFile, new File(targetEncDir, encFile.getName()))
                        && copy(decFile, new File(targetDecDir, decFile.getName()))) {
                    copied++;
                }
            }
            return copied;
        }

        private boolean copy(File source, File dest) {
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Integer copied) {
            super.onPostExecute(copied);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, copied + " of " + paths.size() + " copied to " + target.title,
                    Toast.LENGTH_SHORT).show();
            endSelection();
        }
    }
}

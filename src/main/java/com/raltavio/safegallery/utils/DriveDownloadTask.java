/*
 * Downloads every non-trashed application/octet-stream file inside one Google Drive folder into
 * the Drive image cache directory, on a background thread. doInBackground runs a blocking query on
 * the folder id, opens each match read-only and copies its bytes to a file named after its Drive
 * title. The DriveCallback receives onStart before the work and onResult after it. getAppFilesDir
 * is a separate helper that picks a files directory.
 */
package com.raltavio.safegallery.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.drive.DriveId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DriveDownloadTask extends AsyncTask<Void, Void, Boolean> {

    private final com.google.android.gms.common.api.GoogleApiClient client;
    private final DriveCallback callback;
    private final DriveId driveId;

    public DriveDownloadTask(Context context, com.google.android.gms.common.api.GoogleApiClient client, DriveId driveId, DriveCallback callback) {
        this.client = client;
        this.driveId = driveId;
        this.callback = callback;
    }

    /**
     * Prefers the app's external files directory and falls back to internal storage when
     * getExternalFilesDir returns null, as it does when external storage is unavailable.
     */
    public static File getAppFilesDir(Context context) {
        if (context.getExternalFilesDir(null) == null){
            return context.getFilesDir();
        } else {
            return context.getExternalFilesDir(null);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {


        boolean success = false;

        try {

            com.google.android.gms.drive.query.Query.Builder builder = new com.google.android.gms.drive.query.Query.Builder();
            // Filters.in on PARENTS restricts the query to direct children of the folder given by
            // driveId.
            builder.addFilter(com.google.android.gms.drive.query.Filters.and(com.google.android.gms.drive.query.Filters.in(com.google.android.gms.drive.query.SearchableField.PARENTS, driveId),
                    com.google.android.gms.drive.query.Filters.eq(com.google.android.gms.drive.query.SearchableField.MIME_TYPE, "application/octet-stream"),
                    com.google.android.gms.drive.query.Filters.eq(com.google.android.gms.drive.query.SearchableField.TRASHED, false)));

            com.google.android.gms.drive.query.Query query = builder.build();

            com.google.android.gms.drive.DriveApi.MetadataBufferResult result = com.google.android.gms.drive.Drive.DriveApi.query(client, query).await();
            Log.e("---------","*************8**> "+result);

            // The result reflects the last file processed
            try {
            for (com.google.android.gms.drive.Metadata metadata : result.getMetadataBuffer()) {

                com.google.android.gms.drive.DriveFile driveFile = metadata.getDriveId().asDriveFile();

                Log.e("imagename","---******------"+metadata.getTitle());

                if (driveFile.getMetadata(client).await().getStatus().isSuccess()) {

                    com.google.android.gms.drive.DriveApi.DriveContentsResult contentsResult = driveFile.open(client, com.google.android.gms.drive.DriveFile.MODE_READ_ONLY, null).await();
                    // A file that cannot be opened marks the result false, and the loop moves on
                    // to the next file.
                    if (!contentsResult.getStatus().isSuccess() || contentsResult.getDriveContents() == null) {
                        success = false;
                        continue;
                    }
                    InputStream is = contentsResult.getDriveContents().getInputStream();
                    FileOutputStream fos = null;
                    try {

                        // The cache directory must already exist, otherwise the stream cannot be
                        // created, the IOException is caught below and the result is false; a file
                        // with the same title is overwritten.
                        fos = new FileOutputStream(new File(AppConstants.driveImageCacheDir, metadata.getTitle()));

                        // Copies in 1 KB chunks until read reports the end of the stream.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                        is.close();

                        success = true;

                    } catch (IOException e) {
                        e.printStackTrace();
                        success = false;
                    } finally {
                        // Closing again after the normal-path close is harmless, and discarding
                        // the contents releases them without committing any changes.
                        closeQuietly(fos);
                        closeQuietly(is);
                        contentsResult.getDriveContents().discard(client);
                    }
                } else {
                    success = false;
                }
            }
            } finally {
                // Releases the buffer whether the loop finishes or throws.
                result.getMetadataBuffer().release();
            }

        } catch (Exception e) {
            Log.e("error", String.valueOf(e.getMessage()));
            e.printStackTrace();
            success = false;
        }

        // Returns false when the folder holds no matching files, since success is only set true by
        // a completed copy.
        return success;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        callback.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        callback.onStart();
    }

}

/*
 * Deletes files from Google Drive on a background thread, matching each local entry by its file
 * name plus ".enc". The constructors fill a list of MediaEntry items, and doInBackground queries
 * and deletes each name in turn with blocking calls. The DeleteCallback receives onStart before
 * the work and onResult with the combined outcome after it.
 */
package com.raltavio.safegallery.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.drive.DriveId;

import app.media.MediaEntry;

import java.io.File;
import java.util.ArrayList;

public class DriveDeleteTask extends AsyncTask<Void, Void, Boolean> {
    ArrayList<MediaEntry> files = new ArrayList<>();
    private final com.google.android.gms.common.api.GoogleApiClient client;
    private String fileName;
    private final DeleteCallback callback;
    public DriveDeleteTask(Context context, com.google.android.gms.common.api.GoogleApiClient client, DriveId driveId, String name, boolean created, DeleteCallback callback) {
        this.client = client;
        this.fileName = name;
        this.callback = callback;
        // The one file to delete goes into the list that doInBackground walks.
        MediaEntry entry = new MediaEntry();
        entry.setPath(name);
        this.files.add(entry);
    }


    /**
     * Takes the list as given; only each entry's path is read later.
     */
    public DriveDeleteTask(Context context, com.google.android.gms.common.api.GoogleApiClient client, String name, ArrayList<MediaEntry> driveId, boolean created, DeleteCallback callback) {
        this.client = client;
        this.files = driveId;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        boolean success = false;
        // Starts false for an empty list, so deleting nothing reports failure; otherwise any entry
        // that fails turns the result false.
        boolean allSuccess = !files.isEmpty();

        for(int i=0;i<files.size();i++)
        {

            success = false;
            File _filename=new File(files.get(i).getPath());
            // Only the last path segment counts: an entry at /a/b/photo.jpg is looked up as
            // photo.jpg.enc.
            fileName=_filename.getName();
            fileName=fileName+".enc";
            Logger.logMessage("filename file", "===>>>" + fileName);
            try {
                com.google.android.gms.drive.query.Query.Builder builder = new com.google.android.gms.drive.query.Query.Builder();
                builder.addFilter(com.google.android.gms.drive.query.Filters.and(com.google.android.gms.drive.query.Filters.eq(com.google.android.gms.drive.query.SearchableField.TITLE, fileName),
                        com.google.android.gms.drive.query.Filters.eq(com.google.android.gms.drive.query.SearchableField.TRASHED, false)));

                com.google.android.gms.drive.query.Query query = builder.build();

                // await blocks until Drive answers, which is why this work runs in doInBackground
                // rather than on the main thread.
                com.google.android.gms.drive.DriveApi.MetadataBufferResult result = com.google.android.gms.drive.Drive.DriveApi.query(client, query).await();
                Logger.logMessage("filename file", "===>>>");
                for (com.google.android.gms.drive.Metadata metadata : result.getMetadataBuffer()) {
                    // Every non-trashed match is deleted; success reflects the last match handled
                    // and stays false when nothing matched.
                    if (metadata.getTitle().contains(fileName)) {
                        com.google.android.gms.drive.DriveResource driveResource = metadata.getDriveId().asDriveFile();
                        if (driveResource.getMetadata(client).await().getStatus().isSuccess()) {
                            success = driveResource.delete(client).await().isSuccess();
                            Logger.logMessage("delete file", "===>>>" + success);
                        } else {
                            success = false;
                            Logger.logMessage("delete file", "===>>>" + success);
                        }

                    }
                }
                result.getMetadataBuffer().release();

            } catch (Exception e) {
                success = false;

                Log.e("error", String.valueOf(e.getMessage()));
                e.printStackTrace();
                Logger.logMessage("delete file", "===>>>" + success);
            }

            allSuccess = allSuccess && success;
        }


        return allSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Runs on the main thread with the value doInBackground returned.
        callback.onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        callback.onStart();
    }

    public interface DeleteCallback {

        void onStart();

        void onResult(boolean result);
    }
}

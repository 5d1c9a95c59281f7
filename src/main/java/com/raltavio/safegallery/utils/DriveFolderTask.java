/*
 * Finds or creates the app's folder at the root of the user's Google Drive on a background thread,
 * then hands the result to a listener on the UI thread. doInBackground makes blocking Drive API
 * calls with await(), so it relies on AsyncTask's worker thread. The listener receives a
 * DriveFileInfo carrying the folder's DriveId, or null. The client must already be connected when
 * the task runs, because no connection is attempted here.
 */
package com.raltavio.safegallery.utils;

import android.os.AsyncTask;

import com.google.android.gms.drive.DriveId;

import app.media.DriveFileInfo;

public class DriveFolderTask extends AsyncTask<Void, Void, DriveFileInfo> {
    private final com.google.android.gms.common.api.GoogleApiClient client;
    private final ResultListener listener;
    /**
     * Allocated in the constructor and filled in doInBackground. An AsyncTask instance executes
     * only once, so this object belongs to a single run.
     */
    DriveFileInfo result;

    public DriveFolderTask( com.google.android.gms.common.api.GoogleApiClient client, ResultListener listener) {

        this.client = client;
        this.listener = listener;
        this.result=new DriveFileInfo();
        Logger.logMessage("DriveId","DriveId***");
    }


    @Override
    protected DriveFileInfo doInBackground(Void... params) {
        Logger.logMessage("DriveId","DriveId");
        boolean isSuccessful = false;
        DriveId foundFileId = null;

        try {
            // With a disconnected client nothing is queried, and control falls through to the
            // final return of null.
            if (client.isConnected()) {
                Logger.logMessage("isConnected","isConnected");
                DriveId folderId = com.google.android.gms.drive.Drive.DriveApi.getRootFolder(client).getDriveId();
                // Search the root folder for the app folder
                com.google.android.gms.drive.query.Query query = new com.google.android.gms.drive.query.Query.Builder()
                        .addFilter(
                                com.google.android.gms.drive.query.Filters.and(
                                        com.google.android.gms.drive.query.Filters.in(
                                                com.google.android.gms.drive.query.SearchableField.PARENTS,
                                                folderId
                                        ),
                                        com.google.android.gms.drive.query.Filters.eq(
                                                com.google.android.gms.drive.query.SearchableField.TITLE,
                                                AppConstants.appFolderName
                                        ),
                                        com.google.android.gms.drive.query.Filters.eq(
                                                com.google.android.gms.drive.query.SearchableField.TRASHED,
                                                false
                                        ),
                                        com.google.android.gms.drive.query.Filters.eq(
                                                com.google.android.gms.drive.query.SearchableField.MIME_TYPE,
                                                "application/vnd.google-apps.folder"
                                        )
                                )
                        )
                        .build();

                // await() blocks this worker thread until the query finishes.
                com.google.android.gms.drive.DriveApi.MetadataBufferResult itemResult = com.google.android.gms.drive.Drive.DriveApi.query(client, query).await();
                if (itemResult.getStatus().isSuccess()) {
                    try {
                        for (com.google.android.gms.drive.Metadata metadata : itemResult.getMetadataBuffer()) {
                            // The title is checked again after the query filter. When several
                            // folders share the name, the first exact match wins.
                            if (metadata.getTitle().equals(AppConstants.appFolderName)) {
                                isSuccessful = true;
                                foundFileId = metadata.getDriveId();
                                break;
                            }
                        }
                    } finally {
                        // Releases the metadata buffer once iteration ends, including when the
                        // loop throws.
                        itemResult.getMetadataBuffer().release();
                    }
                }

                if(!isSuccessful) {
                    // Create the folder when it was not found
                    com.google.android.gms.drive.MetadataChangeSet changeSet = new com.google.android.gms.drive.MetadataChangeSet.Builder()
                            .setTitle(AppConstants.appFolderName)
                            .setMimeType("application/vnd.google-apps.folder")
                            .build();

                    com.google.android.gms.drive.DriveFolder driveFolder = com.google.android.gms.drive.Drive.DriveApi.getRootFolder(client);
                    // driveFolder is assigned the root folder only on this creation path. When the
                    // folder already exists, this field is not assigned at all.
                    result.driveFolder = driveFolder;
                    com.google.android.gms.drive.DriveFolder.DriveFolderResult folderResult = driveFolder.createFolder(client, changeSet).await();
                    com.google.android.gms.drive.DriveResource createdFolder = null;
                    if (folderResult.getStatus().isSuccess()) {
                        createdFolder = folderResult.getDriveFolder();
                    }
                    // If creation or the metadata lookup fails, foundFileId stays null. A non-null
                    // result is still returned, with a null driveId, so callers must check both
                    // the result and its driveId.
                    if (createdFolder != null) {
                        com.google.android.gms.drive.DriveResource.MetadataResult getRes = createdFolder.getMetadata(client).await();
                        if (getRes.getStatus().isSuccess()) {
                            foundFileId = getRes.getMetadata().getDriveId();
                        }
                    }
                }
                result.driveId = foundFileId;

                return result;
            }

        } catch (Exception e) {
            Logger.logMessage("error",e.getMessage());
        }
        // Null is returned both when client.isConnected() is false and after any exception, so the listener
        // must accept null.
        return null;
    }

    @Override
    protected void onPostExecute(DriveFileInfo s) {
        super.onPostExecute(s);
        // Runs on the UI thread, and the listener is called for null results too.
        listener.onResult(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface ResultListener {
        void onResult(DriveFileInfo result);
    }
}

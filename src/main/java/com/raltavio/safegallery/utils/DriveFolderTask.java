package com.raltavio.safegallery.utils;

import android.os.AsyncTask;

import com.google.android.gms.drive.DriveId;

import app.media.DriveFileInfo;

/**
 * Looks up or creates the folder off the main thread and hands the listener a DriveFileInfo, or
 * null. The same result instance, created once in the constructor, is what gets returned.
 */
public class DriveFolderTask extends AsyncTask<Void, Void, DriveFileInfo> {
    private final com.google.android.gms.common.api.f_2 client;
    private final ResultListener listener;
    DriveFileInfo result;

    public DriveFolderTask( com.google.android.gms.common.api.f_2 client, ResultListener listener) {

        this.client = client;
        this.listener = listener;
        this.result=new DriveFileInfo();
        Logger.logMessage("DriveId","DriveId***");
    }


    @Override
    protected DriveFileInfo doInBackground(Void... params) {
        Logger.logMessage("DriveId","DriveId");
        boolean isSuccessful = false;
        // foundFileId stays null when neither the search nor the creation yields an id. The result
        // is then still returned, but its driveId is null.
        DriveId foundFileId = null;

        try {
            if (client.g()) {
                Logger.logMessage("isConnected","isConnected");
                DriveId folderId = com.google.android.gms.drive.b_2.h.c(client).h();
                // Search the root folder for the app folder
                com.google.android.gms.drive.p.c_2 query = new com.google.android.gms.drive.p.c_2.a_2()
                        .a(
                                com.google.android.gms.drive.p.b_2.a(
                                        com.google.android.gms.drive.p.b_2.a(
                                                com.google.android.gms.drive.p.d_2.d,
                                                folderId
                                        ),
                                        com.google.android.gms.drive.p.b_2.a(
                                                com.google.android.gms.drive.p.d_2.a,
                                                AppConstants.appFolderName
                                        ),
                                        com.google.android.gms.drive.p.b_2.a(
                                                com.google.android.gms.drive.p.d_2.c_4,
                                                false
                                        ),
                                        com.google.android.gms.drive.p.b_2.a(
                                                com.google.android.gms.drive.p.d_2.b,
                                                "application/vnd.google-apps.folder"
                                        )
                                )
                        )
                        .a();

                com.google.android.gms.drive.c_2.b_2 itemResult = com.google.android.gms.drive.b_2.h.a(client, query).a();
                if (itemResult.l().t()) {
                    for (com.google.android.gms.drive.k metadata : itemResult.m()) {
                        // The name is compared again, and the first match wins. Any later folders
                        // with the same name are ignored.
                        if (metadata.d().equals(AppConstants.appFolderName)) {
                            isSuccessful = true;
                            foundFileId = metadata.b();
                            break;
                        }
                    }
                }

                if(!isSuccessful) {
                    // Create the folder when it was not found
                    com.google.android.gms.drive.m changeSet = new com.google.android.gms.drive.m.a_2()
                            .b(AppConstants.appFolderName)
                            .a("application/vnd.google-apps.folder")
                            .a();

                    com.google.android.gms.drive.f_2 driveFolder = com.google.android.gms.drive.b_2.h.c(client);
                    // driveFolder is set only on the create path. When the folder is found, it
                    // keeps whatever value DriveFileInfo starts with.
                    result.driveFolder = driveFolder;
                    com.google.android.gms.drive.f_2.b_2 folderResult = driveFolder.a(client, changeSet).a();
                    com.google.android.gms.drive.h_2 createdFolder = null;
                    if (folderResult.l().t()) {
                        createdFolder = folderResult.q();
                    }
                    if (createdFolder != null) {
                        com.google.android.gms.drive.h_2.a_2 getRes = createdFolder.b(client).a();
                        if (getRes.l().t()) {
                            foundFileId = getRes.o().b();
                        }
                    }
                }
                result.driveId = foundFileId;

                return result;
            }

        } catch (Exception e) {
            Logger.logMessage("error",e.getMessage());
        }
        // Null is returned both when client.g() is false and after any exception, so the listener
        // must accept null.
        return null;
    }

    @Override
    protected void onPostExecute(DriveFileInfo s) {
        super.onPostExecute(s);
        // This runs on the main thread. The listener is called without a null check, so it must be
        // non-null.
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

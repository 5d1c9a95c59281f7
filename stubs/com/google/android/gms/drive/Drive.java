// Stand-in for com.google.android.gms.drive.Drive (Google Drive Android API, play-services-drive), which no registry
// serves. A working replacement: the drive is a local folder, set by the system property "safegallery.drive.dir",
// else <app files dir>/drive. Folders are directories and files are files in it.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

/**
 * Entry point of the Drive API: the Api to build a client for, and the DriveApi calls.
 */
public final class Drive {
    /** The system property naming the local folder that holds the drive. */
    public static final String ROOT_DIR_PROPERTY = "safegallery.drive.dir";

    public static final Api<Void> API = new Api<>();

    public static final DriveApi DriveApi = new DriveApi();

    /** The local folder that holds the drive: the setting, else &lt;files dir&gt;/drive. */
    public static File getRootDir(Context context) {
        String dir = System.getProperty(ROOT_DIR_PROPERTY);
        if (dir != null && !dir.trim().isEmpty()) {
            return new File(dir.trim());
        }
        return new File(context.getFilesDir(), "drive");
    }

    /** Makes the drive folder when missing; false when it cannot be made or written. */
    public static boolean prepareRoot(Context context) {
        File root = getRootDir(context);
        return (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }

    /** The local file or folder behind driveId, for client; null when the id is not a drive id. */
    static File fileOf(GoogleApiClient client, DriveId driveId) {
        if (driveId == null) {
            return null;
        }
        String id = driveId.getResourceId();
        File root = getRootDir(client.getContext());
        if (DriveId.ROOT.equals(id)) {
            return root;
        }
        if (id == null || !id.startsWith(DriveId.ROOT + "/")) {
            return null;
        }
        return new File(root, id.substring(DriveId.ROOT.length() + 1));
    }

    /** Fails unless client is connected, as the real API does. */
    static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}

// Stand-in for com.google.android.gms.drive.Metadata (Google Drive Android API), which no registry serves. Read from
// the local drive: a folder is a directory; a file's MIME type is guessed from its name, else
// application/octet-stream. Nothing is ever trashed.
package com.google.android.gms.drive;

import java.io.File;
import java.net.URLConnection;

/**
 * The metadata of one file or folder.
 */
public class Metadata {
    private final DriveId driveId;
    private final String title;
    private final String mimeType;

    Metadata(DriveId driveId, File file) {
        this.driveId = driveId;
        this.title = DriveId.ROOT.equals(driveId.getResourceId()) ? "My Drive" : file.getName();
        boolean folder = file.isDirectory();
        String guessed = folder ? null : URLConnection.guessContentTypeFromName(file.getName());
        this.mimeType = folder ? DriveFolder.MIME_TYPE : (guessed != null ? guessed : "application/octet-stream");
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isTrashed() {
        return false;
    }
}

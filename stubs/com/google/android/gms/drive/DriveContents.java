// Stand-in for com.google.android.gms.drive.DriveContents (Google Drive Android API), which no registry serves. The
// contents of a drive file opened for reading, or new contents written into a staging file until
// DriveFolder.createFile puts them in place.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bytes of one drive file.
 */
public class DriveContents {
    private final DriveId driveId;
    private final File file;
    private final int mode;
    private boolean closed;

    DriveContents(DriveId driveId, File file, int mode) {
        this.driveId = driveId;
        this.file = file;
        this.mode = mode;
    }

    /** Reads the contents; only for contents opened with MODE_READ_ONLY. */
    public InputStream getInputStream() {
        if (closed || mode != DriveFile.MODE_READ_ONLY) {
            throw new IllegalStateException("Contents are not open for reading");
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the contents; only for contents opened for writing. */
    public OutputStream getOutputStream() {
        if (closed || mode == DriveFile.MODE_READ_ONLY) {
            throw new IllegalStateException("Contents are not open for writing");
        }
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the contents without keeping what was written to new contents. */
    public void discard(GoogleApiClient client) {
        if (!closed && driveId == null) {
            file.delete();
        }
        closed = true;
    }

    /** The staging file of new contents, taken over by DriveFolder.createFile. */
    File takeStagingFile() {
        if (closed || driveId != null) {
            throw new IllegalStateException("Contents already used");
        }
        closed = true;
        return file;
    }
}

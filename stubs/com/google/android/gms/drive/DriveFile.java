// Stand-in for com.google.android.gms.drive.DriveFile (Google Drive Android API), which no registry serves.
// Works on the local drive folder (see Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;

/**
 * A file of the drive.
 */
public class DriveFile extends DriveResource {
    public static final int MODE_READ_ONLY = 268435456;
    public static final int MODE_WRITE_ONLY = 536870912;

    DriveFile(DriveId driveId) {
        super(driveId);
    }

    /**
     * Opens the contents. Only MODE_READ_ONLY is supported for existing files; the status fails when
     * the file does not exist or is a folder.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode,
                                                             DownloadProgressListener listener) {
        Drive.checkConnected(client);
        File file = Drive.fileOf(client, driveId);
        if (file == null || !file.isFile() || mode != MODE_READ_ONLY) {
            return new PendingResult<DriveApi.DriveContentsResult>(
                    new DriveApi.DriveContentsResult(new Status(1502), null));
        }
        if (listener != null) {
            listener.onProgress(file.length(), file.length());
        }
        return new PendingResult<DriveApi.DriveContentsResult>(
                new DriveApi.DriveContentsResult(Status.RESULT_SUCCESS, new DriveContents(driveId, file, mode)));
    }

    /** Told how many bytes of a download are there. */
    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}

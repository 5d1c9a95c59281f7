// Stand-in for com.google.android.gms.drive.DriveResource (Google Drive Android API), which no registry serves.
// Works on the local drive folder (see Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;

/**
 * A file or folder of the drive.
 */
public class DriveResource {
    protected final DriveId driveId;

    DriveResource(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /** Reads the metadata; the status fails when the entry does not exist. */
    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        Drive.checkConnected(client);
        File file = Drive.fileOf(client, driveId);
        if (file == null || !file.exists()) {
            return new PendingResult<MetadataResult>(new MetadataResult(new Status(1502), null));
        }
        return new PendingResult<MetadataResult>(new MetadataResult(Status.RESULT_SUCCESS, new Metadata(driveId, file)));
    }

    /** Deletes the entry, a folder with all it holds. The root cannot be deleted. */
    public PendingResult<Status> delete(GoogleApiClient client) {
        Drive.checkConnected(client);
        File file = Drive.fileOf(client, driveId);
        if (file == null || !file.exists() || DriveId.ROOT.equals(driveId.getResourceId())) {
            return new PendingResult<Status>(new Status(1502));
        }
        return new PendingResult<Status>(deleteTree(file) ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR);
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    /** The result of getMetadata. */
    public static class MetadataResult implements Result {
        private final Status status;
        private final Metadata metadata;

        MetadataResult(Status status, Metadata metadata) {
            this.status = status;
            this.metadata = metadata;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Metadata getMetadata() {
            return metadata;
        }
    }
}

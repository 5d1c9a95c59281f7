// Stand-in for com.google.android.gms.drive.DriveApi (Google Drive Android API), which no registry serves.
// Works on the local drive folder (see Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drive-wide calls, reached as Drive.DriveApi.
 */
public class DriveApi {

    DriveApi() {
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        Drive.checkConnected(client);
        return new DriveFolder(new DriveId(DriveId.ROOT));
    }

    public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
        Drive.checkConnected(client);
        return new DriveFile(driveId);
    }

    public DriveFolder getFolder(GoogleApiClient client, DriveId driveId) {
        Drive.checkConnected(client);
        return new DriveFolder(driveId);
    }

    /** Finds every file and folder of the drive (not the root) that matches query. */
    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        Drive.checkConnected(client);
        List<Metadata> found = new ArrayList<>();
        // Unlike the real DriveApi, which passes the query to the Drive service and delivers the
        // result later, this stub walks the local drive folder depth-first, with names sorted, on
        // the calling thread before it returns, so the PendingResult is already complete; a null
        // query or filter matches every entry.
        collect(new DriveId(DriveId.ROOT), Drive.getRootDir(client.getContext()), query, found);
        return new PendingResult<MetadataBufferResult>(
                new MetadataBufferResult(Status.RESULT_SUCCESS, new MetadataBuffer(found)));
    }

    private static void collect(DriveId dirId, File dir, Query query, List<Metadata> found) {
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(dir, name);
            Metadata metadata = new Metadata(dirId.child(name), file);
            if (query == null || query.getFilter() == null || query.getFilter().matches(metadata)) {
                found.add(metadata);
            }
            if (file.isDirectory()) {
                collect(dirId.child(name), file, query, found);
            }
        }
    }

    /** New, empty contents to write and then hand to DriveFolder.createFile. */
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        Drive.checkConnected(client);
        try {
            File staging = File.createTempFile("drive", ".part", client.getContext().getCacheDir());
            return new PendingResult<DriveContentsResult>(new DriveContentsResult(Status.RESULT_SUCCESS,
                    new DriveContents(null, staging, DriveFile.MODE_WRITE_ONLY)));
        } catch (IOException e) {
            return new PendingResult<DriveContentsResult>(
                    new DriveContentsResult(Status.RESULT_INTERNAL_ERROR, null));
        }
    }

    /** The result of a query or a listing. */
    public static class MetadataBufferResult implements Result {
        private final Status status;
        private final MetadataBuffer buffer;

        MetadataBufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }
    }

    /** The result of opening or making contents. */
    public static class DriveContentsResult implements Result {
        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveContents getDriveContents() {
            return contents;
        }
    }
}

// Stand-in for com.google.android.gms.drive.DriveFolder (Google Drive Android API), which no registry serves.
// Works on the local drive folder (see Drive). A title names one directory entry, so creating a folder whose
// title is already a folder there gives that folder, and creating a file over an existing file replaces it.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A folder of the drive.
 */
public class DriveFolder extends DriveResource {
    public static final String MIME_TYPE = "application/vnd.google-apps.folder";

    DriveFolder(DriveId driveId) {
        super(driveId);
    }

    /** Creates a folder titled as changeSet says in this folder. */
    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
        Drive.checkConnected(client);
        File dir = Drive.fileOf(client, driveId);
        String title = changeSet == null ? null : changeSet.getTitle();
        if (dir == null || !dir.isDirectory() || title == null) {
            return new PendingResult<DriveFolderResult>(new DriveFolderResult(new Status(1502), null));
        }
        File created = new File(dir, title);
        if (!created.isDirectory() && !created.mkdir()) {
            return new PendingResult<DriveFolderResult>(new DriveFolderResult(Status.RESULT_INTERNAL_ERROR, null));
        }
        return new PendingResult<DriveFolderResult>(
                new DriveFolderResult(Status.RESULT_SUCCESS, new DriveFolder(driveId.child(title))));
    }

    /** Creates a file titled as changeSet says in this folder, holding what was written to contents. */
    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
                                                      DriveContents contents) {
        Drive.checkConnected(client);
        File dir = Drive.fileOf(client, driveId);
        String title = changeSet == null ? null : changeSet.getTitle();
        if (dir == null || !dir.isDirectory() || title == null || contents == null) {
            return new PendingResult<DriveFileResult>(new DriveFileResult(new Status(1502), null));
        }
        File staging = contents.takeStagingFile();
        File target = new File(dir, title);
        if (target.isDirectory() || (target.exists() && !target.delete()) || !staging.renameTo(target)) {
            staging.delete();
            return new PendingResult<DriveFileResult>(new DriveFileResult(Status.RESULT_INTERNAL_ERROR, null));
        }
        return new PendingResult<DriveFileResult>(
                new DriveFileResult(Status.RESULT_SUCCESS, new DriveFile(driveId.child(title))));
    }

    /** Lists what this folder holds and matches query (all of it when query is null), sorted by title. */
    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        Drive.checkConnected(client);
        File dir = Drive.fileOf(client, driveId);
        if (dir == null || !dir.isDirectory()) {
            return new PendingResult<DriveApi.MetadataBufferResult>(
                    new DriveApi.MetadataBufferResult(new Status(1502), null));
        }
        List<Metadata> found = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                Metadata metadata = new Metadata(driveId.child(name), new File(dir, name));
                if (query == null || query.getFilter() == null || query.getFilter().matches(metadata)) {
                    found.add(metadata);
                }
            }
        }
        return new PendingResult<DriveApi.MetadataBufferResult>(
                new DriveApi.MetadataBufferResult(Status.RESULT_SUCCESS, new MetadataBuffer(found)));
    }

    /** The result of createFolder. */
    public static class DriveFolderResult implements Result {
        private final Status status;
        private final DriveFolder folder;

        DriveFolderResult(Status status, DriveFolder folder) {
            this.status = status;
            this.folder = folder;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveFolder getDriveFolder() {
            return folder;
        }
    }

    /** The result of createFile. */
    public static class DriveFileResult implements Result {
        private final Status status;
        private final DriveFile file;

        DriveFileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveFile getDriveFile() {
            return file;
        }
    }
}

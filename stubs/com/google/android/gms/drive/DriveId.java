// Stand-in for com.google.android.gms.drive.DriveId (Google Drive Android API), which no registry serves. In the
// local drive an id is "root" or "root/<path of titles>".
package com.google.android.gms.drive;

/**
 * Identifies one file or folder of the drive.
 */
public class DriveId {
    static final String ROOT = "root";

    private final String resourceId;

    public DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    /** The id as text, for storing; decodeFromString reads it back. */
    public String getResourceId() {
        return resourceId;
    }

    public String encodeToString() {
        return "DriveId:" + resourceId;
    }

    public static DriveId decodeFromString(String s) {
        if (s == null || !s.startsWith("DriveId:")) {
            throw new IllegalArgumentException("Invalid DriveId: " + s);
        }
        return new DriveId(s.substring("DriveId:".length()));
    }

    public DriveResource asDriveResource() {
        return new DriveResource(this);
    }

    public DriveFile asDriveFile() {
        return new DriveFile(this);
    }

    public DriveFolder asDriveFolder() {
        return new DriveFolder(this);
    }

    /** The id of the parent folder, or null for the root. */
    DriveId parent() {
        int slash = resourceId.lastIndexOf('/');
        return slash < 0 ? null : new DriveId(resourceId.substring(0, slash));
    }

    DriveId child(String title) {
        return new DriveId(resourceId + "/" + title);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && resourceId != null && resourceId.equals(((DriveId) o).resourceId);
    }

    @Override
    public int hashCode() {
        return resourceId == null ? 0 : resourceId.hashCode();
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}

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

    /** The id as text, for storing. */
    public String getResourceId() {
        return resourceId;
    }

    public DriveResource asDriveResource() {
        return new DriveResource(this);
    }

    public DriveFile asDriveFile() {
        return new DriveFile(this);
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
}

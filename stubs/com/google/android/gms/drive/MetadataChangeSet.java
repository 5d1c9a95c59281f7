// Stand-in for com.google.android.gms.drive.MetadataChangeSet (Google Drive Android API), which no registry serves.
package com.google.android.gms.drive;

/**
 * The metadata to give a new file or folder.
 */
public class MetadataChangeSet {
    private final String title;

    private MetadataChangeSet(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Builds a MetadataChangeSet. */
    public static class Builder {
        private String title;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title);
        }
    }
}

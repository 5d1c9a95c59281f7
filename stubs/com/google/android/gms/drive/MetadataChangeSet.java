// Stand-in for com.google.android.gms.drive.MetadataChangeSet (Google Drive Android API), which no registry serves.
package com.google.android.gms.drive;

/**
 * The metadata to give a new file or folder.
 */
public class MetadataChangeSet {
    private final String title;
    private final String mimeType;

    private MetadataChangeSet(String title, String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Builds a MetadataChangeSet. */
    public static class Builder {
        private String title;
        private String mimeType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType);
        }
    }
}

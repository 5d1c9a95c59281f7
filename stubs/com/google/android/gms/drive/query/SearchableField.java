// Stand-in for com.google.android.gms.drive.query.SearchableField (Google Drive Android API), which no registry
// serves.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.metadata.SearchableCollectionMetadataField;
import com.google.android.gms.drive.metadata.SearchableMetadataField;

import java.util.Collection;
import java.util.Collections;

/**
 * The metadata fields a query can test.
 */
public class SearchableField {
    public static final SearchableMetadataField<String> TITLE = new SearchableMetadataField<String>() {
        @Override
        public String getValue(Metadata metadata) {
            return metadata.getTitle();
        }
    };

    public static final SearchableMetadataField<String> MIME_TYPE = new SearchableMetadataField<String>() {
        @Override
        public String getValue(Metadata metadata) {
            return metadata.getMimeType();
        }
    };

    public static final SearchableMetadataField<Boolean> TRASHED = new SearchableMetadataField<Boolean>() {
        @Override
        public Boolean getValue(Metadata metadata) {
            return metadata.isTrashed();
        }
    };

    /** The folder holding an entry (in the local drive, the one parent its id names). */
    public static final SearchableCollectionMetadataField<DriveId> PARENTS =
            new SearchableCollectionMetadataField<DriveId>() {
                @Override
                public Collection<DriveId> getValue(Metadata metadata) {
                    // Unlike the Drive API, which reads an entry's parents from stored metadata,
                    // this stub takes the parent from the id text: "root/a/b" gives "root/a", and
                    // "root" has no slash, so it gives none.
                    String id = metadata.getDriveId().getResourceId();
                    int slash = id.lastIndexOf('/');
                    return slash < 0 ? Collections.<DriveId>emptyList()
                            : Collections.singletonList(new DriveId(id.substring(0, slash)));
                }
            };
}

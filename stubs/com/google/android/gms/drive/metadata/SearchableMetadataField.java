// Stand-in for com.google.android.gms.drive.metadata.SearchableMetadataField (Google Drive Android API), which no
// registry serves.
package com.google.android.gms.drive.metadata;

import com.google.android.gms.drive.Metadata;

/**
 * A metadata field that a query can compare with a value.
 */
public abstract class SearchableMetadataField<T> {
    /** This field's value in metadata. */
    public abstract T getValue(Metadata metadata);
}

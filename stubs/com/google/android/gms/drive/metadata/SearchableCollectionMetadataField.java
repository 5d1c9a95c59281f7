// Stand-in for com.google.android.gms.drive.metadata.SearchableCollectionMetadataField (Google Drive Android API),
// which no registry serves.
package com.google.android.gms.drive.metadata;

import com.google.android.gms.drive.Metadata;

import java.util.Collection;

/**
 * A metadata field holding several values, that a query can test for one value.
 */
public abstract class SearchableCollectionMetadataField<T> {
    /** This field's values in metadata. */
    public abstract Collection<T> getValue(Metadata metadata);
}

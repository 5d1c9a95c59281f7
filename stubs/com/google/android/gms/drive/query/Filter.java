// Stand-in for com.google.android.gms.drive.query.Filter (Google Drive Android API), which no registry serves.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

/**
 * A condition on an entry's metadata; built with Filters.
 */
public interface Filter {
    /** True when metadata meets this condition (used by the local drive to run a query). */
    boolean matches(Metadata metadata);
}

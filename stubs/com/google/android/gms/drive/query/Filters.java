// Stand-in for com.google.android.gms.drive.query.Filters (Google Drive Android API), which no registry serves.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.metadata.SearchableCollectionMetadataField;
import com.google.android.gms.drive.metadata.SearchableMetadataField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Builds query filters.
 */
public class Filters {

    /** The field equals value. */
    public static <T> Filter eq(final SearchableMetadataField<T> field, final T value) {
        // Unlike the Drive API, which sends filters to the service to run the query there, this
        // stub tests each filter in memory against one entry's metadata.
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                T actual = field.getValue(metadata);
                return actual == null ? value == null : actual.equals(value);
            }
        };
    }

    /** The collection field holds value (e.g. PARENTS holds a folder's id). */
    public static <T> Filter in(final SearchableCollectionMetadataField<T> field, final T value) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                Collection<T> actual = field.getValue(metadata);
                return actual != null && actual.contains(value);
            }
        };
    }

    public static Filter and(Filter filter, Filter... additionalFilters) {
        List<Filter> all = new ArrayList<>();
        all.add(filter);
        all.addAll(Arrays.asList(additionalFilters));
        return and(all);
    }

    /** All filters hold. */
    public static Filter and(Iterable<Filter> filters) {
        final List<Filter> all = new ArrayList<>();
        for (Filter filter : filters) {
            all.add(filter);
        }
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                for (Filter filter : all) {
                    if (!filter.matches(metadata)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}

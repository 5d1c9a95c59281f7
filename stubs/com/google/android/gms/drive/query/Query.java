// Stand-in for com.google.android.gms.drive.query.Query (Google Drive Android API), which no registry serves.
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

/**
 * A drive query: the entries that meet all its filters.
 */
public class Query {
    private final Filter filter;

    private Query(Filter filter) {
        this.filter = filter;
    }

    /** The filter this query applies, or null for all entries. */
    public Filter getFilter() {
        return filter;
    }

    /** Builds a Query. */
    public static class Builder {
        private final List<Filter> filters = new ArrayList<>();

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(filters.isEmpty() ? null : Filters.and(filters));
        }
    }
}

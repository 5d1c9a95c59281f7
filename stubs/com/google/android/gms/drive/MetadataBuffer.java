// Stand-in for com.google.android.gms.drive.MetadataBuffer (Google Drive Android API), which no registry serves.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The metadata entries a query found.
 */
public class MetadataBuffer implements Iterable<Metadata> {
    private final List<Metadata> entries;

    MetadataBuffer(List<Metadata> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public void release() {
        entries.clear();
    }

    @Override
    public Iterator<Metadata> iterator() {
        return entries.iterator();
    }
}

// Stand-in for Zomato AndroidPhotoFilters (not served): com.zomato.photofilters.utils.ThumbnailsManager.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects strip entries and turns each one's image into a preview of its own filter.
 */
public final class ThumbnailsManager {

    private static List<ThumbnailItem> filterThumbs = new ArrayList<>();
    private static List<ThumbnailItem> processedThumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    /**
     * Filters a copy of each added entry's image (entries may share one source image) and
     * returns the entries processed so far.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem thumb : filterThumbs) {
            Bitmap copy = thumb.image.copy(Bitmap.Config.ARGB_8888, true);
            thumb.image = thumb.filter == null ? copy : thumb.filter.processFilter(copy);
            processedThumbs.add(thumb);
        }
        filterThumbs = new ArrayList<>();
        return processedThumbs;
    }

    public static void clearThumbs() {
        filterThumbs = new ArrayList<>();
        processedThumbs = new ArrayList<>();
    }
}

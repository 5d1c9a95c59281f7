// Stand-in for Zomato AndroidPhotoFilters (not served): com.zomato.photofilters.utils.ThumbnailItem.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One entry of a filter strip: its label, its preview image and its filter. A new item holds an
 * empty filter, which stands for the unfiltered image.
 */
public class ThumbnailItem {

    public String filterName;
    public Bitmap image;
    public Filter filter;

    public ThumbnailItem() {
        filter = new Filter();
    }
}

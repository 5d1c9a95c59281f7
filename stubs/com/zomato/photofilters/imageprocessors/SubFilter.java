// Stand-in for Zomato AndroidPhotoFilters (not served): com.zomato.photofilters.imageprocessors.SubFilter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * One pixel operation of a {@link Filter}. process changes the given mutable bitmap in place
 * and returns it.
 */
public interface SubFilter {

    Bitmap process(Bitmap inputImage);
}

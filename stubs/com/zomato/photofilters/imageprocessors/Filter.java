// Stand-in for Zomato AndroidPhotoFilters (not served): com.zomato.photofilters.imageprocessors.Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A named chain of sub filters, applied in the order they were added. A filter without sub
 * filters leaves the image as it is.
 */
public class Filter {

    private String name;
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Runs every sub filter over the image. A mutable ARGB_8888 bitmap is changed in place and
     * returned; any other is copied first, and the copy is returned.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        if (inputImage == null) {
            return null;
        }
        Bitmap outputImage = inputImage;
        if (!subFilters.isEmpty() && (!inputImage.isMutable() || inputImage.getConfig() != Bitmap.Config.ARGB_8888)) {
            outputImage = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        }
        for (SubFilter subFilter : subFilters) {
            outputImage = subFilter.process(outputImage);
        }
        return outputImage;
    }
}

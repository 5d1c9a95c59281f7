// Stand-in for Zomato AndroidPhotoFilters (not served): imageprocessors.subfilters.ColorOverlaySubFilter.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Tints the image: adds depth times each colour weight (0..1) to the matching channel.
 */
public class ColorOverlaySubFilter implements SubFilter {

    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return PixelMath.apply(inputImage, new PixelMath.PixelOp() {
            @Override
            public void apply(float[] rgb) {
                rgb[0] += depth * red;
                rgb[1] += depth * green;
                rgb[2] += depth * blue;
            }
        });
    }
}

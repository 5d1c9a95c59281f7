// Stand-in for Zomato AndroidPhotoFilters (not served): imageprocessors.subfilters.SaturationSubfilter.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Moves each pixel toward (level below 1) or away from (above 1) its own grey value; 0 gives
 * black and white, 1 changes nothing.
 */
public class SaturationSubfilter implements SubFilter {

    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        if (level == 1f) {
            return inputImage;
        }
        return PixelMath.apply(inputImage, new PixelMath.PixelOp() {
            @Override
            public void apply(float[] rgb) {
                // Rec. 601 luma weights
                float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
                for (int i = 0; i < 3; i++) {
                    rgb[i] = grey + (rgb[i] - grey) * level;
                }
            }
        });
    }
}

// Stand-in for Zomato AndroidPhotoFilters (not served): imageprocessors.subfilters.ContrastSubFilter.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stretches each channel away from mid grey by the contrast factor (1 changes nothing, above 1
 * is harder, below 1 flatter).
 */
public class ContrastSubFilter implements SubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        if (contrast == 1f) {
            return inputImage;
        }
        return PixelMath.apply(inputImage, new PixelMath.PixelOp() {
            @Override
            public void apply(float[] rgb) {
                for (int i = 0; i < 3; i++) {
                    rgb[i] = (rgb[i] - 128f) * contrast + 128f;
                }
            }
        });
    }
}

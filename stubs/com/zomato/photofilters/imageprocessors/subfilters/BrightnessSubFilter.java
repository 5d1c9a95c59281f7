// Stand-in for Zomato AndroidPhotoFilters (not served): imageprocessors.subfilters.BrightnessSubFilter.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Adds the brightness value (-255..255; 0 changes nothing) to the red, green and blue of every
 * pixel.
 */
public class BrightnessSubFilter implements SubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        if (brightness == 0) {
            return inputImage;
        }
        return PixelMath.apply(inputImage, new PixelMath.PixelOp() {
            @Override
            public void apply(float[] rgb) {
                rgb[0] += brightness;
                rgb[1] += brightness;
                rgb[2] += brightness;
            }
        });
    }
}

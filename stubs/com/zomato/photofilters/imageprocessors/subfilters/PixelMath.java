// Stand-in for Zomato AndroidPhotoFilters (not served): shared pixel loop of the sub filters.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

/**
 * Runs a per-pixel colour operation over a whole bitmap, keeping each pixel's alpha.
 */
final class PixelMath {

    interface PixelOp {
        /**
         * Gets the red, green and blue of one pixel in rgb[0..2] (0..255) and writes the new
         * values back there (any range; they are clamped).
         */
        void apply(float[] rgb);
    }

    static Bitmap apply(Bitmap bitmap, PixelOp op) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = (p >> 16) & 0xFF;
            rgb[1] = (p >> 8) & 0xFF;
            rgb[2] = p & 0xFF;
            op.apply(rgb);
            pixels[i] = (p & 0xFF000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    static int clamp(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}

/*
 * Decodes an image from the app's assets at a reduced resolution. A bounds-only pass reads the
 * dimensions, calculateInSampleSize picks a power-of-two step from them, and a second pass decodes
 * the pixels with that step.
 */
package com.raltavio.safegallery.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapLoader {
    private static final String TAG = "a";

    /**
     * Doubles the step while both halved dimensions, divided by it, stay at or above the request;
     * for example, 4000x3000 asked for 1000x750 gives 4, decoding to 1000x750. Requested sizes are
     * expected to be positive.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                if (halfHeight / inSampleSize < reqHeight || halfWidth / inSampleSize < reqWidth) {
                    break;
                }
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap loadAssetBitmap(Context context, String imagePath, int reqWidth, int reqHeight) {
        AssetManager assetManager = context.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream = assetManager.open(imagePath);
            // Read only the image dimensions first
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            // The bounds pass consumed the first stream, so the asset is opened again.
            inputStream = assetManager.open(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            // Callers get null on a read failure; decodeStream can also return null for data it
            // cannot decode.
            return null;
        }
    }
}

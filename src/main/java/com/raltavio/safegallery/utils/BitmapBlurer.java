/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur into a new bitmap, returning the
 * input bitmap instead if memory runs out.
 */
package com.raltavio.safegallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlurer {

    /**
     * Shared by all calls; each blurBitmap call overwrites it with its radius argument.
     */
    private static float blurRadius = 15;

    public static Bitmap blurBitmap(Context context, Bitmap bitmap,float radius){

        try {

            float scaleFactor = 0.6f;

            int width = Math.round(bitmap.getWidth() * scaleFactor);
            int height = Math.round(bitmap.getHeight() * scaleFactor);


            blurRadius = radius;
            Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values throw an
            // exception that the OutOfMemoryError handler does not catch.
            script.setRadius(blurRadius);
            script.setInput(tmpIn);
            script.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            // The allocations, script and context are destroyed after the copy-out so their native
            // memory is freed on each call.
            tmpIn.destroy();
            tmpOut.destroy();
            script.destroy();
            rs.destroy();

            return outputBitmap;

        } catch (OutOfMemoryError o){
            // Fall back to the original bitmap
        }

        return bitmap;
    }

}

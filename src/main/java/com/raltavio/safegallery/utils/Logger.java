/*
 * Sends messages to Logcat at error level when debugEnabled is set, substituting TAG for a null or
 * empty tag; both methods behave identically.
 */
package com.raltavio.safegallery.utils;

import android.util.Log;

public class Logger {

    public static String TAG = "MyGallery";
    public static boolean debugEnabled = true;


    public static void logError(String tag, String messege){
        if (debugEnabled){
            Log.e(tag == null || tag.isEmpty() ? TAG : tag, "" + messege);
        }
    }

    public static void logMessage(String tag, String messege){
        if (debugEnabled){
            Log.e(tag == null || tag.isEmpty() ? TAG : tag,  "" + messege);
        }
    }

}

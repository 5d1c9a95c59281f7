/*
 * Holds mutable static strings for app-wide names, suffixes and storage paths; the absolute paths
 * are built once, when the class is first loaded, from the external storage directory at that
 * moment.
 */
package com.raltavio.safegallery.utils;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    public static String decryptSuffix = "_decrypt";
    public static String privateDir = "/.Galleryvault/Private/";
    public static String filePrefix = "SafeGallery_";
    public static boolean flag = false;

    public static String videoFilePrefix = "SafeGallery_VID_";
    /**
     * Static fields initialise in declaration order, so decryptSuffix and privateDir must stay
     * above the paths built from them; this one becomes
     * "/.Galleryvault/Private/PrivateCamera_decrypt".
     */
    public static String privateCameraDecryptPath = privateDir + "PrivateCamera" + decryptSuffix;
    public static String privateCameraPath = privateDir + "PrivateCamera";
    public static String jpegExtension = ".jpeg";
    public static String mp4Extension = ".mp4";
    public static String supportEmail = "support@contact.example";

    public static String appFolderName = "Safe Gallery";

    public static File externalStorage = Environment.getExternalStorageDirectory();

    /**
     * Concatenating a File uses its path string, giving the storage root followed by "/Safe
     * Gallery".
     */
    public static String safeGalleryDir = externalStorage + "/" + appFolderName;
    public static String safeGalleryDecryptDir = externalStorage + privateDir + appFolderName + decryptSuffix;

    public static String driveImageCacheDir = externalStorage + "/Android/data/com.raltavio.safegallery/cache/Drive Download/image";

    public static String driveVideoCacheDir = externalStorage + "/Android/data/com.raltavio.safegallery/cache/Drive Download/video";

    public static String thumbnailImageDir = Environment.getExternalStorageDirectory() + "/Android/data/com.raltavio.safegallery/cache/thumbnail/image/";
    public static String thumbnailVideoDir = Environment.getExternalStorageDirectory() + "/Android/data/com.raltavio.safegallery/cache/thumbnail/video/";

    public static String driveDir = "/.Galleryvault/Drive";

    public static String providerAuthority = ".com.raltavio.safegallery.providers";
}

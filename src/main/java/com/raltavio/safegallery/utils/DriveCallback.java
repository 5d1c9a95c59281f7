/*
 * Notifies a caller when a Drive task starts and whether it succeeded.
 */
package com.raltavio.safegallery.utils;

public interface DriveCallback {

    void onStart();

    void onResult(boolean result);
}

// Stand-in for com.facebook.FacebookException (Facebook Android SDK).
package com.facebook;

/**
 * An error reported by a Facebook call.
 */
public class FacebookException extends RuntimeException {
}

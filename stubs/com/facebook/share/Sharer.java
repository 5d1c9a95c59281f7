// Stand-in for com.facebook.share.Sharer (Facebook Android SDK), written from the app's calls.
package com.facebook.share;

/**
 * Something that shares content; its Result stands for a post made.
 */
public interface Sharer {

    /**
     * A finished share.
     */
    final class Result {
    }
}

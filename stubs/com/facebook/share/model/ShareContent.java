// Stand-in for com.facebook.share.model.ShareContent (Facebook Android SDK), written from the app's calls.
package com.facebook.share.model;

import android.net.Uri;

/**
 * What a share posts: here only the link it points at.
 */
public abstract class ShareContent {

    private final Uri contentUrl;

    protected ShareContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }
}

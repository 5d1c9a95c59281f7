// Stand-in for com.facebook.share.model.ShareLinkContent (Facebook Android SDK), written from the app's calls.
package com.facebook.share.model;

import android.net.Uri;

/**
 * A link to share, made with its Builder.
 */
public final class ShareLinkContent extends ShareContent {

    private ShareLinkContent(Uri contentUrl) {
        super(contentUrl);
    }

    public static final class Builder {
        private Uri contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl);
        }
    }
}

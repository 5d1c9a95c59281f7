// Stand-in for com.facebook.share.Sharer (Facebook Android SDK), written from the app's calls.
package com.facebook.share;

/**
 * Something that shares content; its Result names the post made.
 */
public interface Sharer {

    /**
     * A finished share.
     */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}

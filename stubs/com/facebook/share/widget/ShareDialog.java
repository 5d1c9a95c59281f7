// Stand-in for com.facebook.share.widget.ShareDialog (Facebook Android SDK), written from the app's
// calls. There is no Facebook app here: show() opens the share screen for a result, which a test
// hands back (RESULT_OK with a "postId" extra for a post made).
package com.facebook.share.widget;

import android.content.Intent;

import com.facebook.share.model.ShareContent;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;

/**
 * Facebook's share sheet for an activity.
 */
public class ShareDialog {

    /**
     * Request code under which share results come back to the callback manager.
     */
    public static final int REQUEST_CODE = 64207;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        FacebookSdk.sdkInitialize(activity);
    }

    /**
     * Action of the share screen that show() starts; its content link rides as the intent's data.
     */
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";

    /**
     * Opens the share screen for content; its result comes back to the activity under REQUEST_CODE.
     */
    public void show(ShareContent content) {
        activity.startActivityForResult(new Intent(ACTION_SHARE, content.getContentUrl()), REQUEST_CODE);
    }

    /**
     * A share result arriving through callbackManager.onActivityResult under REQUEST_CODE is
     * reported to callback: RESULT_OK with a "postId" extra is a success, anything else a cancel.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        if (callbackManager instanceof CallbackManager.Impl) {
            ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
                @Override
                public boolean onActivityResult(int resultCode, android.content.Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("postId") != null) {
                        callback.onSuccess(new Sharer.Result());
                    } else {
                        callback.onCancel();
                    }
                    return true;
                }
            });
        }
    }
}

// Stand-in for com.facebook.share.widget.ShareDialog (Facebook Android SDK), written from the app's
// calls. The app only creates it and registers a callback; nothing is shared here.
package com.facebook.share.widget;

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
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        FacebookSdk.sdkInitialize(activity);
    }

    /**
     * A share result arriving through callbackManager.onActivityResult under REQUEST_CODE is
     * reported to callback: RESULT_OK with a "postId" extra is a success, anything else a cancel.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        if (callbackManager instanceof CallbackManager.Impl) {
            ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
                @Override
                public boolean onActivityResult(int resultCode, android.content.Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("postId") != null) {
                        callback.onSuccess(new Sharer.Result(data.getStringExtra("postId")));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                }
            });
        }
    }
}

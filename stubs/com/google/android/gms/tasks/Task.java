// Stand-in for Google Play services tasks (play-services-tasks): com.google.android.gms.tasks.Task,
// as returned by the Firebase Remote Config stand-in.
package com.google.android.gms.tasks;

import android.app.Activity;

/** The result of an asynchronous operation. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result of a successful task; throws if the task failed. */
    public abstract TResult getResult();

    /**
     * Calls the listener on the main thread once the task is complete, unless the activity is
     * finishing or destroyed by then.
     */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}

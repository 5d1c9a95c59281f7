// Stand-in for Google Play services tasks (play-services-tasks): com.google.android.gms.tasks.OnCompleteListener,
// as returned by the Firebase Remote Config stand-in.
package com.google.android.gms.tasks;

/** Told when a {@link Task} has finished, whether it succeeded or failed. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}

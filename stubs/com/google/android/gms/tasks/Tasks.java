// Stand-in for Google Play services tasks (play-services-tasks): com.google.android.gms.tasks.Tasks.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Factory of tasks that are already finished. */
public final class Tasks {

    /** A task that has already succeeded with the given result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new DoneTask<>(result);
    }

    /** A succeeded task; listeners are called on the main thread, after the current message. */
    private static final class DoneTask<TResult> extends Task<TResult> {

        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final TResult result;

        DoneTask(TResult result) {
            this.result = result;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public TResult getResult() {
            return result;
        }

        @Override
        public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    listener.onComplete(DoneTask.this);
                }
            });
            return this;
        }
    }
}

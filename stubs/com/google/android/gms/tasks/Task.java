// Stand-in for the Play services task: no network; see README.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The result of a call to the in-memory document store. Such a call cannot fail, so the task is
 * complete and successful from the start; a success listener is answered on the main looper.
 */
public final class Task<T> {

    private final T result;

    private Task(T result) {
        this.result = result;
    }

    /** A task that succeeded with the result. */
    public static <T> Task<T> forResult(T result) {
        // The library's Task has no forResult; a completed task there comes from Tasks.forResult.
        return new Task<>(result);
    }

    /** Adds a success listener, answered with the result on the main looper. */
    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /** Adds a failure listener; it is never called, since the task succeeded. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}

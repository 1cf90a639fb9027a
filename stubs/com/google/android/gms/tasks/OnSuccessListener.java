// Stand-in for the Play services task success listener: no network; see README.
package com.google.android.gms.tasks;

/**
 * Told the result of a task that succeeded.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

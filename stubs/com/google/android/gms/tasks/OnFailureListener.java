// Stand-in for the Play services task failure listener: no network; see README.
package com.google.android.gms.tasks;

/**
 * Told the exception of a task that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}

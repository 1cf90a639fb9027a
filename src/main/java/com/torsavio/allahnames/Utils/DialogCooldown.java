/*
 * Enforces a one-hour lock on showing a dialog. lockDialog stores the current time, and
 * isDialogLocked reports true while less than an hour has passed since then.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple utility class to track dialog cooldown
 */
public class DialogCooldown {
    private static final String PREF_NAME = "allah_names_dialog_prefs";
    private static final String KEY_LAST_DIALOG_TIME = "dialog_lock_timestamp";
    private static final long LOCK_DURATION = 60 * 60 * 1000; // 1 hour

    // Check if dialog is locked
    public static boolean isDialogLocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long lastDisplayTime = prefs.getLong(KEY_LAST_DIALOG_TIME, 0);

        // Zero means lockDialog was never called, so there is no lock.
        if (lastDisplayTime == 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // A lock set at 12:00:00 still holds at 12:59:59 and ends at 13:00:00.
        return (currentTime - lastDisplayTime) < LOCK_DURATION;
    }

    // Lock the dialog
    public static void lockDialog(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_LAST_DIALOG_TIME, System.currentTimeMillis())
                .apply();
    }
}

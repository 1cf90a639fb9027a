/*
 * Stores the notification dialog's "do not show again" choice as a boolean in the app_prefs file,
 * the same file NotificationPermissionDialog uses for its permission-asked flag. Reads default to
 * false, and writes use apply, which does not block the caller.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs {

    /**
     * Checks if the "Do not show again" option is enabled.
     *
     * @param context The application context.
     * @return True if the user selected "Do not show again", false otherwise.
     */
    public static boolean isDoNotShowAgain(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("do_not_show_again", false);  // Default is false
    }

    /**
     * Sets the "Do not show again" option.
     *
     * @param context  The application context.
     * @param isChecked Whether the "Do not show again" checkbox is checked.
     */
    public static void setDoNotShowAgain(Context context, boolean isChecked) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("do_not_show_again", isChecked);
        editor.apply();
    }
}

/*
 * Tells callers whether the app may post notifications on this device.
 */
package com.torsavio.allahnames.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionChecker {

    /**
     * Notifications need a runtime permission only from Android 13 (API 33); below that this is
     * always true.
     */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        // POST_NOTIFICATIONS exists only from API 33, which the early return guarantees here.
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }
}

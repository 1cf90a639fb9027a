/*
 * Dialog asking the user to turn on notifications, with a "do not show again" checkbox saved
 * through NotificationPrefs. On API 33 and later, Continue requests POST_NOTIFICATIONS at runtime,
 * or opens the app's details settings once a request has been made and no rationale is offered. On
 * older versions, Continue opens the app's notification settings page. Cancel dismisses the dialog
 * and saves the checkbox only when it is ticked.
 */
package com.torsavio.allahnames.Utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.SydaTro.AllahNames.R;

public class NotificationPermissionDialog extends DialogFragment {
    /**
     * Static, and must be assigned by the caller before the open-settings branch runs, or
     * getPackageName throws NullPointerException.
     */
    public static Context appContext;



    private static void onCancelClicked(CheckBox checkBoxDoNotShowAgain, Context context, DialogInterface dialog, int id) {
        // An unticked box writes nothing, so a true value saved earlier is never cleared here.
        if (checkBoxDoNotShowAgain.isChecked()) {
            NotificationPrefs.setDoNotShowAgain(context, true); // Save preference
        }
        dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();

        // Built in code as the dialog's custom view; it holds only the checkbox, shown below the
        // message.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 40, 50, 10);

        // Add CheckBox for "Do not show again"
        CheckBox checkBoxDoNotShowAgain = new CheckBox(context);
        checkBoxDoNotShowAgain.setText(context.getString(R.string.check_box_text));
        layout.addView(checkBoxDoNotShowAgain);

        // Build the dialog using the AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.strNotification))
                .setMessage(context.getResources().getString(R.string.notification_dialog))
                .setView(layout)
                .setPositiveButton(context.getResources().getString(R.string.strContinue), (dialog, id) -> onNotificationSettingsClicked(context, dialog, id))
                .setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, id) -> onCancelClicked(checkBoxDoNotShowAgain, context, dialog, id));

        return builder.create();
    }

    /**
     * Handle notification permission request based on Android version.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences prefs = requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            // The "notification_permission_asked" flag in app_prefs separates never asked from
            // permanently denied, because shouldShowRequestPermissionRationale returns false in
            // both cases.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                    && prefs.getBoolean("notification_permission_asked", false)) {
                // Asked before and no rationale: denied for good, open app settings
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", appContext.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent); // Open app settings
            } else {
                // First time, or denied once (rationale shown): request permission
                prefs.edit().putBoolean("notification_permission_asked", true).apply();
                // Request code 1; the result is delivered to the host activity, not to this
                // fragment.
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    /**
     * Handle clicking on the "Continue" button.
     */
    private void onNotificationSettingsClicked(Context context, DialogInterface dialog, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API level 33) and above
            requestNotificationPermission();
        } else {
            // For older versions, open app notification settings
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(intent);
        }
    }


}

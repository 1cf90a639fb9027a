/*
 * Handles a notification action: it removes the notification whose id came in the "notificationId"
 * extra (0 when absent), then opens NameListActivity marked as coming from a notification.
 */
package com.torsavio.allahnames.Utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsavio.allahnames.Activities.NameListActivity;

public class DailyNotificationActionIPRO extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int notificationId = intent.getIntExtra("notificationId", 0);
        NotificationManager notificationManager =
                (NotificationManager) context.getApplicationContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

        Intent intents = new Intent(context, NameListActivity.class);
        intents.putExtra("isFromNotification", "true");
        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set above.
        context.getApplicationContext().startActivity(intents);

    }
}

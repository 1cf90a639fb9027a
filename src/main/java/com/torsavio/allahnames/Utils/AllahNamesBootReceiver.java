/*
 * Schedules a daily broadcast to DailyAllahNamesAlarmReceiverIPRO once boot completes. It uses the
 * hour and minute saved in AppPrefs and starts from today at that time. The needNotify setting
 * chooses between an exact alarm that wakes the device and an inexact one that waits until the
 * device is awake.
 */
package com.torsavio.allahnames.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

// If device is rebooted , reset the alarm too.
public class AllahNamesBootReceiver extends BroadcastReceiver {

    AppPrefs preferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            preferences = AppPrefs.getInstance(context);
            AppPrefs.loadSettings();
            int hour = AppPrefs.hour;
            int minute = AppPrefs.minute;

            // The start is today at hour:minute:00.000 even if that time has passed. For example,
            // a 07:30 setting at a 09:00 boot gives 07:30 today, which AlarmManager treats as
            // already due.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent backupIntent=new Intent(context, DailyAllahNamesAlarmReceiverIPRO.class);
            // Request code 0 with FLAG_UPDATE_CURRENT matches the same PendingIntent on each boot,
            // so scheduling again replaces the earlier alarm rather than adding another.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0,
                    backupIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            if(AppPrefs.needNotify){

                // RTC_WAKEUP wakes the device to fire, while RTC below waits until the device is
                // awake.
                manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pIntent);
            }else{

                manager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pIntent);
            }

        }
    }

}

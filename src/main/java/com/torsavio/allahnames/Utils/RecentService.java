/*
 * Cleanup hook for when the task is removed: only onTaskRemoved does work, and the other callbacks
 * return defaults.
 */
package com.torsavio.allahnames.Utils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torsavio.allahnames.Activities.NameListActivity;

/**
 * Started by NameListActivity and does nothing while the app runs. When the app is swiped away
 * from the recent apps list, it stops the audio and removes the media notification, then stops
 * itself.
 */
public class RecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind; the service runs only when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills it, it is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The static may be null, so it is checked first.
        if (NameListActivity.audioPlayer != null) {
            NameListActivity.audioPlayer.stopIfPlaying();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // MediaNotifier posts the media notification under id 1.
            notificationManager.cancel(1);
        }

        stopSelf();
    }
}

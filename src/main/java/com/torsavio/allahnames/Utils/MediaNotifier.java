/*
 * Posts an ongoing media-style notification, always with id 1, that shows a name's title and
 * meaning with previous, play/pause and next buttons. The buttons send broadcasts with the actions
 * SharePrevious, SharePlay and ShareNext to ServiceNotfication. A single static media session is
 * created on the first call, and each later call updates its metadata. Previous is left out at
 * index 0 and next at the last index. From Android 10 the notification is built without the
 * session token and with high priority. Older versions attach the token, use low priority and keep
 * the result in lastNotification. Every failure is caught, so callers never see an exception.
 */
package com.torsavio.allahnames.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.NameListActivity;

public class MediaNotifier {
    /**
     * Only assigned on the pre-Android-10 branch; on Android 10 and later it keeps whatever an
     * older call left there.
     */
    public static Notification lastNotification;
    // One media session for every call, made on the first; it holds the application context.
    static MediaSessionCompat mediaSession;


    public static void showNotification(Context context, NameListActivity.NameItem arabicNamesBeen, boolean playImage, int index, int lastIndex) {
        // If getSystemService throws, this stays null, and the later notify throws inside its own
        // try, so nothing is posted.
        NotificationManager notificationManager = null;

        // media session setup
        try {
            notificationManager =
                    (NotificationManager) context.getSystemService(
                            Context.NOTIFICATION_SERVICE
                    );

            if (mediaSession == null) mediaSession = new MediaSessionCompat(context.getApplicationContext(), "tag");
            try {
                // A framework session is created and released at once. If that throws, the
                // metadata, activation and flags below are skipped for this call.
                new MediaSession(context, "debug tag").release();
                // The meaning goes in the artist field and the name's title in the title field.
                mediaSession.setMetadata(
                        MediaMetadataCompat.fromMediaMetadata(
                                new MediaMetadata.Builder()
                                        .putString(MediaMetadata.METADATA_KEY_ARTIST, arabicNamesBeen.meaning)
                                        .putString(MediaMetadata.METADATA_KEY_TITLE, arabicNamesBeen.title)
                                        .build()
                        )
                );
                mediaSession.setActive(true);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            } catch (Exception e) {
                // metadata is optional; the notification is still shown
            }
        } catch (Exception e) {
            // no media session; the notification is still attempted
        }

        // ---------- BUTTONS SETUP ----------
        PendingIntent previousIntent = null;
        int previousIcon = 0;
        // At index 0 the intent stays null and the icon stays 0, which leaves an empty previous
        // slot.
        if (index != 0) {
            Intent previousAction = new Intent(context, ServiceNotfication.class);
            previousAction.setAction("SharePrevious");
            // Previous and next share request code 0. PendingIntent matching also compares the
            // action, so the two actions still get separate PendingIntents.
            previousIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    previousAction,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            previousIcon = R.drawable.icon_previous_line;
        }

        // play/pause button - icon depends on the current state
        PendingIntent playPauseIntent;
        int playPauseIcon;

        // Both branches send the same SharePlay action. When playImage is true, the play icon is
        // shown and request code 1 is used; otherwise the pause icon and request code 2 are used.
        if (playImage) {
            Intent intent = new Intent(context, ServiceNotfication.class);
            intent.setAction("SharePlay");
            playPauseIntent = PendingIntent.getBroadcast(
                    context,
                    1,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            playPauseIcon = R.drawable.icon_play_line;
        } else {
            Intent intent = new Intent(context, ServiceNotfication.class);
            intent.setAction("SharePlay");
            playPauseIntent = PendingIntent.getBroadcast(
                    context,
                    2,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            playPauseIcon = R.drawable.icon_pause_line;
        }

// next button - hidden on the last item
        PendingIntent nextIntent = null;
        int nextIcon = 0;
        // On the last item the next intent stays null and its icon 0.
        if (index == lastIndex) {
            // don't show next when on last
        } else {
            Intent nextAction = new Intent(context, ServiceNotfication.class);
            nextAction.setAction("ShareNext");
            nextIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    nextAction,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            nextIcon = R.drawable.icon_forward_line;
        }

        // ---------- NOTIFICATION BUILD (Android 10+) ----------
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                Log.e("11 Version", "YES====>");
                System.out.println(playImage);

                // All three actions are always added, even when empty, so compact-view indices 0,
                // 1 and 2 always mean previous, play and next. On Android 8 and later the
                // notification only appears if a channel with id "channel" exists.
                androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "channel")
                        .setColor(context.getResources().getColor(R.color.colorMain))
                        .setSmallIcon(R.drawable.names)
                        .setContentTitle(arabicNamesBeen.title)
                        .setContentText(arabicNamesBeen.meaning)
                        .setOngoing(true)
                        .setShowWhen(false)
                        .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)

                        .addAction(previousIcon, "previous", previousIntent)
                        .addAction(playPauseIcon, "play", playPauseIntent)
                        .addAction(nextIcon, "next", nextIntent)

                        .setStyle(
                                new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2)

                        );

                // The fixed id 1 makes each call replace the previous notification instead of
                // adding a new one.
                notificationManager.notify(1, builder.build());

            } catch (Exception e) {
                // Failures are printed; this branch never sets lastNotification.
                e.printStackTrace();
            }

        } else {
            // older versions also attach the media session token to the style
            try {
                Log.e("10 Version", "YES====>");



                // If the media session could not be created, getSessionToken throws here and the
                // catch drops the notification.
                lastNotification = new androidx.core.app.NotificationCompat.Builder(context, "channel")
                        .setColor(context.getResources().getColor(R.color.colorMain))
                        .setSmallIcon(R.drawable.names)
                        .setContentTitle(arabicNamesBeen.title)
                        .setContentText(arabicNamesBeen.meaning)
                        .setOngoing(true)

                        .addAction(previousIcon, "previous", previousIntent)
                        .addAction(playPauseIcon, "play", playPauseIntent)
                        .addAction(nextIcon, "next", nextIntent)

                        .setStyle(
                                new androidx.media.app.NotificationCompat.MediaStyle()
                                        .setShowActionsInCompactView(0, 1, 2)
                                        .setMediaSession(mediaSession.getSessionToken())
                        )

                        .setShowWhen(false)
                        .setPriority(androidx.core.app.NotificationCompat.PRIORITY_LOW)
                        .build();

                // Same id 1 as the Android 10+ branch, so both replace the single visible
                // notification.
                notificationManager.notify(1, lastNotification);

            } catch (Exception e) {
                // ignored
            }
        }
    }



}

/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification whose tap opens
 * a screen chosen by the message. onMessageReceived resets the per-message fields and reads title
 * and body from the notification part and type, link and name from the data part. It then passes
 * type and link to buildIntent and the result to showNotification. The fields are shared between
 * these steps: buildIntent reads name from the field, and showNotification adds pushId and
 * pushType to every intent. Any message with a data part also resets one stored preference.
 */
package com.torsavio.allahnames.NotificationUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.BrowserActivity;
import com.torsavio.allahnames.Activities.DescriptionActivity;
import com.torsavio.allahnames.Activities.InfoActivity;
import com.torsavio.allahnames.Activities.NameListActivity;
import com.torsavio.allahnames.Activities.ProVersionActivity;
import com.torsavio.allahnames.Activities.WelcomeScreen;
import com.torsavio.allahnames.Activities.moreApps;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String channelId = "MyChannelId_01";
    /**
     * These fields outlive a single message, so onMessageReceived() clears the message ones first.
     * pushId and pushType are never reassigned in this class.
     */
    String pushId = "",notificationTitle = "", notificationBody = "",type = "", link = "",name="",pushExtra = "",pushType="";
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        notificationTitle = notificationBody = type = link = name = "";
        if (remoteMessage.getNotification() != null) {
            Log.d("MessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // With no notification part, the title and body stay empty.
            notificationTitle = remoteMessage.getNotification().getTitle();
            notificationBody = remoteMessage.getNotification().getBody();
        }
        try {

            Map<String, String> params = remoteMessage.getData();
            // A key missing from the data map leaves that field empty; an empty type sends
            // buildIntent to its default case.
            if (!params.isEmpty()) {

                if (params.containsKey("link")) {
                     link = params.get("link");
                }else{
                    link="";
                }

                if (params.containsKey("type")) {
                     type = params.get("type");
                }else{
                    type="";
                }

                if (params.containsKey("name")) {
                     name = params.get("name");
                }else{
                    name="";
                }

                // The returned instance is discarded; the call is made before the static
                // putStringPref below.
                AppPrefs.getInstance(getBaseContext());
                // Every data message resets this stored value to "0", whatever its type.
                AppPrefs.putStringPref("PrayerSettingValue.lastSavedDay","0");


            }
        }catch (Exception e){
            // A failure while reading the data map is only printed, and the notification is still
            // shown with whatever fields were set up to that point.
            e.printStackTrace();
        }

        Log.d("From", "From: " + remoteMessage.getFrom());

        Intent intent =new Intent(getBaseContext(), NameListActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("link",link);
        intent.putExtra("link",name);
        intent.putExtra("isFromCloud","ok");

        showNotification(notificationTitle,notificationBody, buildIntent(type,link));
    }

    /**
     * Maps the type string to a target screen: "1" to "6" each pick one activity with its own
     * extras, and anything else, including empty, opens the name list. For example, type "6" with
     * link L gives a BrowserActivity intent carrying the push flag and L under the empty key.
     */
    private Intent buildIntent(String type, String link) {
        Intent intent = null;
        switch (type) {
            case "1":
                intent = new Intent(this, WelcomeScreen.class);
                // CLEAR_TOP closes the screens above an existing WelcomeScreen in the task instead
                // of stacking a second copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "2":
                intent = new Intent(this, DescriptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isPass","Yes");
                intent.putExtra("isFromWidgets","0");
                // name comes from the field set in onMessageReceived, not from a parameter.
                intent.putExtra("name",name);
                break;
            case "3":
                intent = new Intent(this, InfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("infopage", getString(R.string.allahnamesinfo));
                intent.putExtra("loadPage", "info");
                break;
            case "4":
                intent = new Intent(this, ProVersionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "5":
                intent = new Intent(getBaseContext(), moreApps.class);
                intent.putExtra("moreApps.isfromPush", true);
                intent.putExtra("",link);
                break;
            case "6":
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("moreApps.isfromPush", true);
                intent.putExtra("", link);
                break;
            default:
                intent = new Intent(this, NameListActivity.class);
                break;
        }
        return intent;
    }

    /**
     * Adds the push ids to the intent, wraps it so a tap starts the activity, and posts the
     * notification. The intent must be non-null, which buildIntent ensures because every branch
     * assigns one.
     */
    private void showNotification(String title, String message, Intent intent) {

        intent.putExtra("pushId", pushId);
        intent.putExtra("pushType", pushType);
        // The request code is the notification's id, so each notification keeps its own extras;
        // FLAG_UPDATE_CURRENT refreshes them if an id repeats. FLAG_ONE_SHOT lets the intent fire
        // once. FLAG_MUTABLE states mutability explicitly, which newer Android versions require.
        int notificationId = new Random().nextInt(9999);
        // nextInt(9999) gives ids 0 to 9998, so two notifications that draw the same id replace
        // each other on screen.
        PendingIntent pIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager =
                (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;

        // Notification channels exist only from Android 8.0 on. There the "default" channel is
        // registered on every call, and registering an existing id again does not add a duplicate.
        // Older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), "default1");
        }

        // setDefaults(-1) is DEFAULT_ALL, which turns on default sound, vibration and lights.
        // setAutoCancel removes the notification once it is tapped.
        builder.setContentTitle(title).setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setDefaults(-1).setSound(defaultSoundUri).setAutoCancel(true).setContentIntent(pIntent);
        builder.setColor(getResources().getColor(R.color.colorMain));
        builder.setSmallIcon(R.drawable.names);
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }
}

/*
 * Shows one of the 99 names as a notification on each recurring alarm delivery, walking through
 * ids 1 to 99 and then starting again. onReceive reads the next id from the "allah_names1"
 * preference. loadNameFromDatabase pulls that row from 99names.sqlite into the static allNames
 * list, and loadNameForLanguage copies the title, meaning and audio name for the AppPrefs language
 * into fields. onReceive then turns the audio name into a raw sound URI and calls
 * showNotification, which builds the notification from those fields and points its tap at
 * NameListActivity. The fields carry state between these calls, so they must run in that order
 * within one delivery.
 */
package com.torsavio.allahnames.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.NameListActivity;

import data.AllahName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class DailyAllahNamesAlarmReceiverIPRO extends BroadcastReceiver {

    /**
     * Shared by every instance of this receiver; each loadNameFromDatabase call clears it and
     * refills it with the rows for one id, normally a single row.
     */
    public static ArrayList<AllahName> allNames = new ArrayList<>();
    AppPrefs prefs;
    Context appContext;
    /**
     * title, meaning and audioName stay null until loadNameForLanguage finds a row; the
     * notification text is read from these fields, not from the method arguments.
     */
    String title = null;
    String meaning = null;
    String audioName = null;
    /**
     * Day of the year (1 to 366), saved as the last day a name was shown.
     */
    int dayOfYear;
    /**
     * Raw resource id looked up by audioName; getIdentifier gives 0 when no raw resource has that
     * name.
     */
    int rawResourceId;
    Uri soundUri;
    Bitmap largeIcon = null;
    AllahName currentName;
    Cursor cursor;
    private NotificationManager notificationManager;
    /**
     * Static, so all instances share one handle; it is opened and closed inside each
     * loadNameFromDatabase call.
     */
    public static SQLiteDatabase database;

    /**
     * Id of the name last loaded, as text; passed to NameListActivity as the AllahNameNumber
     * extra.
     */
    String allahNameNumber;

    /**
     * Builds and posts the notification for the name already loaded into the fields. The title and
     * meaning arguments are only checked and logged; the builder reads this.title and
     * this.meaning, so a reload in the first branch changes what is shown.
     */
    private void showNotification(final Context context, String title, String meaning) {
        Log.e("Fire Notification 1","get AllahNames Notification"+title);
        Log.e("Fire Notification 2","get AllahNames Notification"+meaning);
        Log.e("Fire Notification 3","get AllahNames Notification" +"audio  "+audioName);

        // Matches only the four-letter text "null", not a null reference; in that case the name
        // for the current nameIndex is loaded again before building.
        if ("null".equals(title) || "null".equals(meaning)){
            // Advances as onReceive does for ids up to 99; a larger stored id is reset to "1".
            if (nameIndex <= 99) {
                Log.e("name", String.valueOf(nameIndex));
                loadNameFromDatabase(nameIndex);
                loadNameForLanguage();
                AppPrefs.putStringPref("99NamesCount1", String.valueOf(nameIndex));
                AppPrefs.putStringPref("allah_names1", String.valueOf(nameIndex + 1));
                AppPrefs.putStringPref("PrayerSettingValue.lastSavedDay1", dayOfYear + "");
            } else {
                AppPrefs.putStringPref("allah_names1", "1");
                Log.e("count==Else)", String.valueOf(nameIndex));
            }
        }

        AppPrefs.loadSettings();
        // Tells receivers registered with LocalBroadcastManager for "TAG_REFRESH" to reload, after
        // the new counter values have been written.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("TAG_REFRESH"));

        Log.e("Fire Notification","get AllahNames Notification");
        // Cached on the instance so later calls reuse the same manager.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later the channel decides importance, vibration and sound; it is
            // created only if missing, so changing these settings here has no effect where the
            // channel already exists.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("99Names12211");
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                notificationChannel = new NotificationChannel("99Names12211", context.getString(R.string.app_name), importance);
                notificationChannel.enableVibration(true);
                // Values are milliseconds alternating pause and vibration, starting with a 100 ms
                // pause.
                notificationChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                notificationManager.createNotificationChannel(notificationChannel);
            }

            AppPrefs.putStringPref(AppPrefs.fromNotificationKey, "yes");
            builder = new NotificationCompat.Builder(context, "99Names12211");
            Intent intent = new Intent(context, NameListActivity.class);
            intent.putExtra("isFromNotification", "true");
            intent.putExtra("AllahNameNumber", allahNameNumber);

            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
            // removes activities above an existing NameListActivity instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Random r = new Random();
            // A random request code keeps this PendingIntent apart from earlier ones, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of a notification still on screen.
            int randomUniqueNumber = r.nextInt();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, randomUniqueNumber,
                    intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // setDefaults(-1) turns on all default sound, vibration and light behaviour.
            builder.setContentTitle(this.title).setContentText(this.meaning)
                    .setDefaults(-1).setAutoCancel(true)
                    .setContentIntent(pendingIntent).setTicker(this.meaning)
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            // On Android 8 and later a builder sound is ignored in favour of the channel's, so the
            // sound is played directly here, at the moment the notification is built rather than
            // when it is tapped.
            Ringtone myRingtone = RingtoneManager.getRingtone(context.getApplicationContext(), soundUri);
            myRingtone.play();
            builder.setColor(context.getResources().getColor(R.color.colorMain));
            builder.setSmallIcon(R.drawable.names);
        } else {
            AppPrefs.putStringPref(AppPrefs.fromNotificationKey, "yes");
            // Before Android 8 there are no channels, so the sound URI goes to the builder instead
            // of being played directly.
            builder = new NotificationCompat.Builder(context);
            Intent intent = new Intent(context, NameListActivity.class);
            intent.putExtra("isFromNotification", "true");
            intent.putExtra("AllahNameNumber", allahNameNumber);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(),
                    intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle(this.title);
            builder.setColor(context.getResources().getColor(R.color.colorMain));
            builder.setSmallIcon(R.drawable.names).setContentText(this.meaning)
                    .setDefaults(-1).setAutoCancel(true)
                    .setContentIntent(pendingIntent).setTicker(this.meaning)
                    .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            builder.setSound(soundUri);
            builder.setColor(context.getResources().getColor(R.color.colorMain));
            builder.setSmallIcon(R.drawable.names);
        }
        // Random four-digit id so each notification is shown separately
        int id = new Random().nextInt(8999) + 1000;
        Notification n = builder.build();
        // Posting with a new id adds a notification rather than replacing one; nextInt(8999) +
        // 1000 gives ids from 1000 to 9998.
        notificationManager.notify(id, n);

    }

    /**
     * Copies title, meaning and audioName from allNames for AppPrefs.language. Each loop keeps the
     * last element, so with one row per id this is that row; on an empty list the fields keep
     * their earlier values. Language names are matched exactly, including "Indonation", and any
     * other value falls back to English.
     */
    public void loadNameForLanguage() {
        Log.e("name1", String.valueOf(2));
        for (int i = 0; i < allNames.size(); i++) {
            audioName = allNames.get(i).getAudioName();
        }

        if (AppPrefs.language.equals("English")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getEnglishNames();
                meaning = allNames.get(i).getEnglishMeaning();
                Log.e("name3",title);
                Log.e("name4",meaning);
            }
        } else if (AppPrefs.language.equals("Arabic")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getArabicNames();
                meaning = allNames.get(i).getArabicMeaning();
            }
        } else if (AppPrefs.language.equals("Malay")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getMalayNames();
                meaning = allNames.get(i).getMalayMeaning();
            }
        } else if (AppPrefs.language.equals("Indonation")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getIndoNames();
                meaning = allNames.get(i).getIndoMeaning();
            }

        } else if (AppPrefs.language.equals("Bangla")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getBanglaNames();
                meaning = allNames.get(i).getBanglaMeaning();
            }
        } else if (AppPrefs.language.equals("Turkish")) {

            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getTurkishNames();
                meaning = allNames.get(i).getTurkishMeaning();
            }
        } else if (AppPrefs.language.equals("French")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getFrenchNames();
                meaning = allNames.get(i).getFrenchMeaning();


            }
        } else if (AppPrefs.language.equals("Russian")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getRussianNames();
                meaning = allNames.get(i).getRussianMeaning();


            }
        } else if (AppPrefs.language.equals("Urdu")) {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getUrduNames();
                meaning = allNames.get(i).getUrduMeaning();


            }
        } else if (AppPrefs.language.equals("Farsi")) {

            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getFarsiNames();
                meaning = allNames.get(i).getFarsiMeaning();

            }
        } else {
            for (int i = 0; i < allNames.size(); i++) {
                title = allNames.get(i).getEnglishNames();
                meaning = allNames.get(i).getEnglishMeaning();
                Log.e("name5",title);
                Log.e("name6",meaning);
            }
        }


    }


    /**
     * Id read from preferences in onReceive; showNotification reads it again when it reloads.
     */
    int nameIndex;

    /**
     * Runs on each alarm delivery: picks the next id, loads its text and sound, and posts the
     * notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("alarm-test", "Recurring alarm;");
        this.prefs = AppPrefs.getInstance(context);
        this.appContext = context;

        AppPrefs.loadSettings();
        // Any exception in this block, such as a failed parse or query, ends the delivery with no
        // notification; it is logged.
        try {
            this.prefs = AppPrefs.getInstance(context);
            Log.e("lastSavedDay", String.valueOf(AppPrefs.getStringPref("PrayerSettingValue.lastSavedDay1", "0")));
            // Field 6 is Calendar.DAY_OF_YEAR.
            dayOfYear = Calendar.getInstance().get(6);
            // Next id to show, stored as text, with "1" when missing. Example: stored "5" shows
            // name 5 and stores "6"; stored "99" shows name 99 and stores "100", which sends the
            // next delivery to the else branch.
            nameIndex = Integer.parseInt(AppPrefs.getStringPref("allah_names1", "1"));

            if (nameIndex <= 99) {
                Log.e("name", String.valueOf(nameIndex));
                loadNameFromDatabase(nameIndex);
                loadNameForLanguage();

                AppPrefs.putStringPref("99NamesCount1", String.valueOf(nameIndex));
                AppPrefs.putStringPref("allah_names1", String.valueOf(nameIndex + 1));
                AppPrefs.putStringPref("PrayerSettingValue.lastSavedDay1", dayOfYear + "");
            } else {
                // After 99 the counter starts again: name 1 now, name 2 next.
                loadNameFromDatabase(1);
                loadNameForLanguage();
                AppPrefs.putStringPref("allah_names1", "2");
                Log.e("count==Else)", String.valueOf(nameIndex));

            }
            Log.e("allahName", String.valueOf(title));
            Log.e("allahMeaning", String.valueOf(meaning));
            // Finds the raw resource whose name equals the row's audioName; with no match the id
            // is 0 and the URI below points at no resource.
            rawResourceId =
                    context.getResources().getIdentifier(audioName, "raw",
                            context.getPackageName());
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResourceId);
            // This receives the fields just filled in.
            showNotification(context, title, meaning);

        } catch (Exception e) {
            Log.e("DailyAllahNames", "No notification for this delivery", e);
        }

    }

    /**
     * Loads the row with the given id into allNames and records the id in allahNameNumber, the
     * 99NamesCount1 preference and AppPrefs.namesCount. It needs appContext, which onReceive sets
     * before calling it. An id with no row leaves allNames empty.
     */
    public void loadNameFromDatabase(int i) {

        Log.e("name1", String.valueOf(i));
        allNames.clear();
        allahNameNumber = String.valueOf(i);

        AppPrefs.loadFlags();
        AppPrefs.putStringPref("99NamesCount1", String.valueOf(i));
        AppPrefs.namesCount = String.valueOf(i);
        AppPrefs.loadFlags();
        try {
            String destPath = appContext.getDatabasePath("99names.sqlite").getPath();
            // The database is reopened on every call and closed at its end. If the open fails, the
            // exception is ignored and the query below fails on the earlier handle.
            database = SQLiteDatabase.openDatabase(destPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
        }


        // Selects the name, meaning and description columns for every language plus audioName, for
        // the one requested id.
        String selectQuery = "SELECT  englishNames, englishMeaning,englishDesc,arabicNames, arabicMeaning,arabicDesc,malayNames, malayMeaning,malayDesc,indoNames, indoMeaning,indoDesc,banglaNames, banglaMeaning,banglaDesc,turkishNames, turkishMeaning,turkishDesc,frenchNames, frenchMeaning,frenchDesc,russianNames, russianMeaning,russianDesc,urduNames, urduMeaning,urduDesc,farsiNames, farsiMeaning,farsiDesc,audioName from tbl_allah_names WHERE id = '" + i + "' ";
        cursor = database.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // moveToFirst precedes the do-while so the first row is read before moveToNext is
            // tested; each row becomes a new AllahName.
            do {
                currentName = new AllahName();
                currentName.setEnglishNames(cursor.getString(cursor.getColumnIndex("englishNames")));
                currentName.setEnglishMeaning(cursor.getString(cursor.getColumnIndex("englishMeaning")));
                currentName.setEnglishDesc(cursor.getString(cursor.getColumnIndex("englishDesc")));
                currentName.setArabicNames(cursor.getString(cursor.getColumnIndex("arabicNames")));
                currentName.setArabicMeaning(cursor.getString(cursor.getColumnIndex("arabicMeaning")));
                currentName.setArabicDesc(cursor.getString(cursor.getColumnIndex("arabicDesc")));
                currentName.setMalayNames(cursor.getString(cursor.getColumnIndex("malayNames")));
                currentName.setMalayMeaning(cursor.getString(cursor.getColumnIndex("malayMeaning")));
                currentName.setMalayDesc(cursor.getString(cursor.getColumnIndex("malayDesc")));
                currentName.setBanglaNames(cursor.getString(cursor.getColumnIndex("banglaNames")));
                currentName.setBanglaMeaning(cursor.getString(cursor.getColumnIndex("banglaMeaning")));
                currentName.setBanglaDesc(cursor.getString(cursor.getColumnIndex("banglaDesc")));
                currentName.setIndoNames(cursor.getString(cursor.getColumnIndex("indoNames")));
                currentName.setIndoMeaning(cursor.getString(cursor.getColumnIndex("indoMeaning")));
                currentName.setIndoDesc(cursor.getString(cursor.getColumnIndex("indoDesc")));
                currentName.setTurkishNames(cursor.getString(cursor.getColumnIndex("turkishNames")));
                currentName.setTurkishMeaning(cursor.getString(cursor.getColumnIndex("turkishMeaning")));
                currentName.setTurkishDesc(cursor.getString(cursor.getColumnIndex("turkishDesc")));
                currentName.setFrenchNames(cursor.getString(cursor.getColumnIndex("frenchNames")));
                currentName.setFrenchMeaning(cursor.getString(cursor.getColumnIndex("frenchMeaning")));
                currentName.setFrenchDesc(cursor.getString(cursor.getColumnIndex("frenchDesc")));
                currentName.setRussianNames(cursor.getString(cursor.getColumnIndex("russianNames")));
                currentName.setRussianMeaning(cursor.getString(cursor.getColumnIndex("russianMeaning")));
                currentName.setRussianDesc(cursor.getString(cursor.getColumnIndex("russianDesc")));
                currentName.setUrduNames(cursor.getString(cursor.getColumnIndex("urduNames")));
                currentName.setUrduMeaning(cursor.getString(cursor.getColumnIndex("urduMeaning")));
                currentName.setUrduDesc(cursor.getString(cursor.getColumnIndex("urduDesc")));
                currentName.setFarsiNames(cursor.getString(cursor.getColumnIndex("farsiNames")));
                currentName.setFarsiMeaning(cursor.getString(cursor.getColumnIndex("farsiMeaning")));
                currentName.setFarsiDesc(cursor.getString(cursor.getColumnIndex("farsiDesc")));
                currentName.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                allNames.add(currentName);
            } while (cursor.moveToNext());
        }
        // Cursor and database are both closed before returning, so allNames holds the only copy of
        // the data and the next call opens the database again.
        cursor.close();
        database.close();
    }
}

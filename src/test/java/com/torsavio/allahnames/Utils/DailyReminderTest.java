/*
 * Drives the daily reminder under Robolectric, as the system would, by sending broadcasts and then
 * reading the shadowed NotificationManager and AlarmManager. Every test starts from
 * TestHost.start() and one run of SplashActivity. alarm() is the shared path: it clears what was
 * posted, sends an explicit broadcast to DailyAllahNamesAlarmReceiverIPRO, runs the main looper
 * for one second and requires exactly one notification. The "allah_names1" preference holds the
 * number of the next name to post, so tests seed it before calling alarm() to choose which name
 * appears.
 */
package com.torsavio.allahnames.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.DescriptionActivity;
import com.torsavio.allahnames.Activities.NameListActivity;
import com.torsavio.allahnames.Activities.SplashActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily reminder: the alarm's notification, its tap, the boot receiver, the action receiver. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void firstLaunch() {
        app = TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup(); // copies the names database
        // Ten seconds of main-looper time let the delayed work posted by the splash screen run
        // before any test begins.
        TestHost.idle(10);
        notifications = app.getSystemService(NotificationManager.class);
    }

    /** Delivers the reminder alarm as the system does and returns the notification it posted. */
    private Notification alarm() {
        // Clearing first keeps the count at exactly one when a test calls alarm() more than once.
        notifications.cancelAll();
        app.sendBroadcast(new Intent(app, DailyAllahNamesAlarmReceiverIPRO.class));
        TestHost.idle(1);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static String title(Notification n) {
        // Joins title and text with " / " so one assertion checks both, e.g. "Ar-Rahman / The Most
        // Merciful".
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void eachAlarmPostsTheNextNameInTheStoredLanguage() {
        AppPrefs.putStringPref(AppPrefs.languageKey, "French");
        Notification first = alarm();
        assertEquals("Ar-Rahman / Le Tout Miséricordieux", title(first));
        // A second alarm gives name 2, so each delivery moves the stored counter on by one and
        // keeps the French meanings.
        assertEquals("Ar-Raheem / Le Très Miséricordieux", title(alarm()));
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel(first.getChannelId()).getImportance());
    }

    @Test
    public void theCounterWrapsAfter99BackTo1() {
        // At "99" the alarm posts name 99, the next posts name 1 rather than 100, and "2" is left
        // stored for the one after.
        AppPrefs.putStringPref("allah_names1", "99");
        assertEquals("As-Saboor / The Most Patient", title(alarm()));
        assertEquals("Ar-Rahman / The Most Merciful", title(alarm()));
        assertEquals("2", AppPrefs.getStringPref("allah_names1", ""));
    }

    @Test
    public void tappingTheNotificationOpensTheNamesScreenThenThatNamesDescription() {
        AppPrefs.putStringPref("allah_names1", "5");
        // The saved intent of the content PendingIntent is what a tap would start.
        Intent tap = shadowOf(alarm().contentIntent).getSavedIntent();
        Activity screen = Robolectric.buildActivity(NameListActivity.class, tap).setup().get();
        // Follows up to three started activities, each after ten seconds of looper time, and stops
        // at the description screen.
        for (int i = 0; i < 3 && !(screen instanceof DescriptionActivity); i++) screen = TestHost.follow();
        assertTrue(screen instanceof DescriptionActivity);
        // The counter was "5" when the alarm fired, so the description shows the fifth name with
        // its number prefix.
        assertEquals("5. As-Salam", ((TextView) screen.findViewById(R.id.lblName)).getText().toString());
    }

    @Test
    public void bootReArmsTheReminderAtTheStoredTime() {
        AppPrefs.putStringPref(AppPrefs.timeHourKey, "7");
        AppPrefs.putStringPref(AppPrefs.timeMinuteKey, "15");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestHost.idle(1);

        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // Only the wall-clock hour and minute in the default time zone are checked, not the day
        // the alarm first fires.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The boot alarm must target the same receiver that alarm() broadcasts to, which closes
        // the daily loop.
        assertEquals(DailyAllahNamesAlarmReceiverIPRO.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationActionCancelsItAndOpensTheNames() {
        // Re-posts the reminder under a known id so that the action broadcast has something to
        // cancel.
        notifications.notify(4321, alarm());
        app.sendBroadcast(new Intent(app, DailyNotificationActionIPRO.class).putExtra("notificationId", 4321));
        TestHost.idle(1);
        assertEquals(null, shadowOf(notifications).getNotification(4321));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NameListActivity.class.getName(), opened.getComponent().getClassName());
        // The extra is compared as the string "true", not as a boolean.
        assertEquals("true", opened.getStringExtra("isFromNotification"));
    }
}

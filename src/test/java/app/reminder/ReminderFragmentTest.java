/*
 * Drives the settings screen's reminder page under Robolectric. Each test opens Settingview and
 * taps its views. It then checks what was stored in AppPrefs or NotificationPrefs, the alarm
 * handed to AlarmManager, and the dialogs, toasts or permission requests that appeared. Helpers
 * set a time and save, or walk the permission dialog, so tests only pick inputs and read results.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.Settingview;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.DailyAllahNamesAlarmReceiverIPRO;
import com.torsavio.allahnames.Utils.NotificationPrefs;
import com.torsavio.allahnames.Utils.TestHost;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Notification tab of Settings: the reminder time and the reminder switch. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFragmentTest {

    private Application app;
    private Settingview settings;

    @Before
    public void openSettings() {
        app = TestHost.start();
        // setup() takes the activity through create, start and resume, so the reminder page's
        // views exist before any test runs.
        settings = Robolectric.buildActivity(Settingview.class).setup().get();
        TestHost.idle(1);
    }

    /** Sets the picker to the chosen time, saves, and returns the alarm set. */
    private ScheduledAlarm saveTime(Calendar chosen) {
        TimePicker picker = settings.findViewById(R.id.timePicker);
        picker.setHour(chosen.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(chosen.get(Calendar.MINUTE));
        settings.findViewById(R.id.btnSave).performClick();
        // Reads the alarm from Robolectric's AlarmManager shadow rather than from the app.
        return shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    }

    /**
     * Despite its name it moves by whole hours. Seconds and milliseconds are zeroed because the
     * picker holds only hour and minute, so the expected trigger can equal the scheduled one to
     * the millisecond.
     */
    private static Calendar minuteFromNow(int hours) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hours);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    @Test
    public void saveStoresTheTimeAndSchedulesTheReminderAtIt() {
        Calendar chosen = minuteFromNow(2);
        ScheduledAlarm alarm = saveTime(chosen);

        // Hour and minute are stored as unpadded decimal strings, so 9:05 would be "9" and "5".
        assertEquals(String.valueOf(chosen.get(Calendar.HOUR_OF_DAY)), AppPrefs.getStringPref(AppPrefs.timeHourKey, ""));
        assertEquals(String.valueOf(chosen.get(Calendar.MINUTE)), AppPrefs.getStringPref(AppPrefs.timeMinuteKey, ""));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(chosen.getTimeInMillis(), alarm.getTriggerAtMs());
        // The PendingIntent's saved intent must target the daily alarm receiver.
        assertEquals(DailyAllahNamesAlarmReceiverIPRO.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aTimeAlreadyPastRollsToTomorrow() {
        Calendar chosen = minuteFromNow(-2);
        ScheduledAlarm alarm = saveTime(chosen);
        // Chosen two hours ago, for example 14:00 when it is 16:00, so the next 14:00 is tomorrow.
        // Near midnight, chosen falls on yesterday and one day on is today, which is still the
        // next occurrence.
        chosen.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(chosen.getTimeInMillis(), alarm.getTriggerAtMs());
    }

    @Test
    public void withoutExactAlarmsSaveStillSetsTheReminderInexactly() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Calendar chosen = minuteFromNow(2);
        ScheduledAlarm alarm = saveTime(chosen);
        assertEquals(chosen.getTimeInMillis(), alarm.getTriggerAtMs());
        // The window length shows that the inexact fallback was used rather than an exact set; the
        // toast still reports the save.
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
        assertEquals(app.getString(R.string.remidersave), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the switch and Continue in the permission dialog: "ask" if it asks, else what opens. */
    private String continueInDialog(boolean rationale) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, rationale);
        // Kept to compare by identity: a different request object afterwards means Continue asked
        // for the permission again.
        Object asked = shadowOf(settings).getLastRequestedPermission();
        settings.findViewById(R.id.rlnotification).performClick();
        TestHost.idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle(1);
        // Otherwise the activity that Continue started is read for its action.
        return shadowOf(settings).getLastRequestedPermission() != asked ? "ask" : shadowOf(app).getNextStartedActivity().getAction();
    }

    @Test
    public void continueAsksAgainAfterOneDenialAndOpensSettingsOnceDeniedForGood() {
        // Trace: never asked with no rationale asks; denied once with the rationale shown asks
        // again; asked before with no rationale left means denied for good, so app settings open
        // instead.
        assertEquals("ask", continueInDialog(false));
        assertEquals("ask", continueInDialog(true));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, continueInDialog(false));
    }

    @Test
    public void switchAsksForThePermissionFirstThenTurnsTheReminderOffAndOn() {
        settings.findViewById(R.id.rlnotification).performClick();
        TestHost.idle(1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the dialog's do-not-show-again box, found by walking the dialog's views.
        firstCheckBox(ask.getWindow().getDecorView()).setChecked(true);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle(1);
        assertTrue(NotificationPrefs.isDoNotShowAgain(app));
        // Default true: this passes if the flag is unset or true, so dismissing left the reminder
        // on.
        assertTrue(AppPrefs.getBooleanOrDefault(AppPrefs.needNotifyKey, true));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        settings.findViewById(R.id.rlnotification).performClick();
        // With the permission granted, a tap toggles at once. Default true makes this pass only if
        // false was stored, and default false below passes only if true was stored.
        assertFalse(AppPrefs.getBooleanOrDefault(AppPrefs.needNotifyKey, true));
        settings.findViewById(R.id.rlnotification).performClick();
        assertTrue(AppPrefs.getBooleanOrDefault(AppPrefs.needNotifyKey, false));
    }

    private static CheckBox firstCheckBox(View view) {
        // Depth-first, taking the first match in child order; returns null when the tree has none.
        if (view instanceof CheckBox) return (CheckBox) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = firstCheckBox(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}

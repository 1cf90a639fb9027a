/*
 * Exercises SimpleWidgetProvider under Robolectric. Setup runs the splash screen and then places
 * one widget_view widget through the shadow AppWidgetManager, whose rendered view the helpers read
 * by id. update() asks the provider to refresh and gives the looper one second. row() reads the
 * expected name and meaning straight from the copied SQLite file, so assertions compare the widget
 * with the database rather than with fixed strings. Callers that change the widget (a locale
 * broadcast, an enable or disable, MyWorker) are driven the same way, by a broadcast or a direct
 * call followed by idling.
 */
package com.torsavio.allahnames.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.DescriptionActivity;
import com.torsavio.allahnames.Activities.SplashActivity;

import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home-screen widget, and what asks it to update: a locale change and MyWorker. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetTest {

    private Application app;
    private AppWidgetManager widgets;
    private int widgetId;

    @Before
    public void placeWidget() {
        app = TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup(); // copies the names database
        TestHost.idle(10);
        widgets = AppWidgetManager.getInstance(app);
        // createWidget also delivers an update to the provider, so text() has content even in
        // tests that never call update().
        widgetId = shadowOf(widgets).createWidget(SimpleWidgetProvider.class, R.layout.widget_view);
    }

    private View widget() {
        // The view is rebuilt from the widget's latest RemoteViews, so each call reflects the most
        // recent update.
        return shadowOf(widgets).getViewFor(widgetId);
    }

    private String text(int id) {
        return ((TextView) widget().findViewById(id)).getText().toString();
    }

    /** The name and meaning in one language of the row with this id. */
    private String row(String id, String language) {
        // The column names are built from the language, e.g. "french" gives frenchNames and
        // frenchMeaning. The id is bound as a parameter, and try-with-resources closes both the
        // cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT " + language + "Names, " + language + "Meaning FROM tbl_allah_names WHERE id = ?", new String[]{id})) {
            // The moveToFirst result is not checked, so an id with no row makes getString throw
            // and fails the test.
            c.moveToFirst();
            return c.getString(0) + " / " + c.getString(1);
        }
    }

    private void update() {
        SimpleWidgetProvider.requestUpdate(app);
        TestHost.idle(1);
    }

    @Test
    public void widgetShowsTheStoredNameItsMeaningAndImageInTheStoredLanguage() {
        AppPrefs.putStringPref(AppPrefs.languageKey, "French");
        update();
        // 99NamesCount holds the row id the widget is showing, so the comparison follows whichever
        // name is current rather than a fixed one.
        String id = AppPrefs.getStringPref("99NamesCount", "");
        assertEquals(row(id, "french"), text(R.id.lblNames) + " / " + text(R.id.lblMeanings));
        // The name shown is also expected to be saved under save_allah_names.
        assertEquals(text(R.id.lblNames), AppPrefs.getStringPref("save_allah_names", ""));
        assertNotNull(((ImageView) widget().findViewById(R.id.img99Names)).getDrawable());
    }

    @Test
    public void enablingSchedulesTheDailyUpdateAndDisablingCancelsIt() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ComponentName provider = new ComponentName(app, SimpleWidgetProvider.class);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        TestHost.idle(1);
        // Only the interval is checked: enabling must schedule an alarm that repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
        TestHost.idle(1);
        // Disabling must leave no scheduled alarm at all.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void tappingTheWidgetOpensTheNamesScreenThenThatNamesDescription() {
        String shown = text(R.id.lblNames);
        // Drops the activities started during setup, so the loop sees only what the click starts.
        shadowOf(app).clearNextStartedActivities();
        widget().findViewById(R.id.rlmain).performClick();
        Activity screen = null;
        // Each screen is built as soon as it is started, as on a device.
        for (int second = 0; second < 30 && !(screen instanceof DescriptionActivity); second++) {
            Intent next = shadowOf(app).getNextStartedActivity(); // the last one started
            // Clearing after each read keeps the same intent from being built again in a later
            // second.
            shadowOf(app).clearNextStartedActivities();
            // Seconds in which nothing starts just pass time, so a screen that starts the next one
            // after a delay is still followed, for up to 30 seconds.
            if (next != null) screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            TestHost.idle(1);
        }
        assertTrue(screen instanceof DescriptionActivity);
        // endsWith is used because the description label carries a number prefix, as in "5.
        // As-Salam".
        assertTrue(((TextView) screen.findViewById(R.id.lblName)).getText().toString().endsWith(shown));
    }

    @Test
    public void frenchLocaleChangeStoresFrenchAndUpdatesTheWidget() {
        // The default locale is set before the broadcast, because the receiver is expected to
        // derive the stored language from it.
        Locale.setDefault(Locale.FRANCE);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        TestHost.idle(1);
        assertEquals("French", AppPrefs.getStringPref(AppPrefs.languageKey, ""));
        assertEquals(row(AppPrefs.getStringPref("99NamesCount", ""), "french"), text(R.id.lblNames) + " / " + text(R.id.lblMeanings));
    }

    @Test
    public void myWorkerAsksTheWidgetToUpdate() {
        shadowOf(app).clearBroadcastIntents();
        WorkerParameters run = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new MyWorker(app, run).doWork());
        // Because broadcasts were cleared at the start, index 0 is the first one the worker sent.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.getAction());
        assertEquals(SimpleWidgetProvider.class.getName(), sent.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class missing from the classpath becomes an AssertionError, so the test fails with
            // the cause attached.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

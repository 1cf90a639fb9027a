/*
 * Checks a first launch under a French locale: the splash screen must leave a database file whose
 * names table holds 99 rows, store "French" as the language preference, and then open the welcome
 * screen. The locale is set both by the config qualifier and by Locale.setDefault before the
 * splash is built, so the stored language comes from the device locale and not from a default.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.TestHost;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    @Config(qualifiers = "fr")
    public void firstLaunchCopiesTheNamesStoresTheDeviceLanguageAndOpensHome() {
        Application app = TestHost.start();
        Locale.setDefault(Locale.FRANCE);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Opening read-only does not create the file, so the count only succeeds if the splash
        // really wrote the database at the app's database path.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT count(*) FROM tbl_allah_names", null)) {
            rows.moveToFirst();
            assertEquals(99, rows.getInt(0));
        }
        assertEquals("French", AppPrefs.getStringPref(AppPrefs.languageKey, ""));
        Activity home = TestHost.follow();
        assertTrue(home instanceof WelcomeScreen);
    }
}

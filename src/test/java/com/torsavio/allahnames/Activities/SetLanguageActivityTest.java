/*
 * Builds the language screen directly, taps the Turkish row and checks the stored language name,
 * the checkboxes, the resource locale and that home is started. The stored value is the name
 * "Turkish" while the configuration carries the code "tr", so both are asserted.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetLanguageActivityTest {

    @Test
    public void aRowStoresItsLanguageChecksOnlyItAndReopensHomeInIt() {
        Application app = TestHost.start();
        SetLanguageActivity screen = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
        // English starts checked, which gives the later assert on it something to change.
        assertTrue(((CheckBox) screen.findViewById(R.id.check_english)).isChecked());

        screen.findViewById(R.id.rl_Turkish).performClick();

        assertEquals("Turkish", AppPrefs.getStringPref(AppPrefs.languageKey, ""));
        assertTrue(((CheckBox) screen.findViewById(R.id.check_Turkish)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.check_english)).isChecked());
        assertEquals("tr", screen.getResources().getConfiguration().locale.getLanguage());
        // Home is started but not followed; only the intent's target class is compared.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeScreen.class.getName(), home.getComponent().getClassName());
    }
}

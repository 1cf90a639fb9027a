/*
 * Opens settings from home and from the names screen. It checks the three tab titles and the page
 * behind each tab, and that back returns home. It checks that a language row stores the language,
 * checks only its box and reopens home in that locale, so the names screen then shows French
 * meanings. It also checks that the policy rows start their links. launch walks splash to home
 * before each test, and open clicks a view on a screen and returns the screen that follows. texts
 * and collect flatten a whole window's TextView contents, each wrapped in brackets, into one
 * string to search.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.SydaTro.AllahNames.R;
import com.google.android.material.tabs.TabLayout;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings from home and from the names screen: the three tabs, language and policies. */
@RunWith(RobolectricTestRunner.class)
public class SettingviewTest {

    private Application app;
    /**
     * The home screen reached in launch, which each test starts from.
     */
    private Activity home;

    @Before
    public void launch() {
        app = TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        home = TestHost.follow();
    }

    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return TestHost.follow();
    }

    @Test
    public void homeSettingsShowsTheThreeTabsInTitleOrderAndBackReturnsHome() {
        Activity settings = open(home, R.id.btnSettings);
        assertTrue(settings instanceof Settingview);
        TabLayout tabs = settings.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Notification", tabs.getTabAt(0).getText().toString());
        assertEquals("Settings", tabs.getTabAt(1).getText().toString());
        assertEquals("Policies", tabs.getTabAt(2).getText().toString());
        // The first page is the reminder, the second the language list, the third the policies.
        ViewPager pager = settings.findViewById(R.id.pager);
        // isShown is true only when the view and all its ancestors are visible, so it shows which
        // pager page is displayed.
        assertTrue(settings.findViewById(R.id.timePicker).isShown());
        // Each page change is followed by an idle so the new page is laid out before isShown is
        // checked.
        pager.setCurrentItem(1);
        TestHost.idle(1);
        assertTrue(settings.findViewById(R.id.rl_french).isShown());
        pager.setCurrentItem(2);
        TestHost.idle(1);
        assertTrue(settings.findViewById(R.id.linear_privacy_policy).isShown());

        settings.findViewById(R.id.layoutBack).performClick();
        assertTrue(TestHost.follow() instanceof WelcomeScreen);
    }

    @Test
    public void namesScreenLanguageIconOpensSettings() {
        Activity names = open(home, R.id.btn99NamesApp);
        assertTrue(names instanceof NameListActivity);
        assertTrue(open(names, R.id.imgViewLanguage) instanceof Settingview);
    }

    @Test
    public void languageRowStoresItChecksOnlyItAndHomeAndNamesFollowIt() {
        Activity settings = open(home, R.id.btnSettings);
        ((ViewPager) settings.findViewById(R.id.pager)).setCurrentItem(1);
        TestHost.idle(1);
        settings.findViewById(R.id.rl_french).performClick();

        assertEquals("French", AppPrefs.getStringPref(AppPrefs.languageKey, ""));
        assertTrue(((CheckBox) settings.findViewById(R.id.check_french)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.check_english)).isChecked());
        // The language row itself starts a new home screen, which is followed here.
        Activity newHome = TestHost.follow();
        assertTrue(newHome instanceof WelcomeScreen);
        assertEquals("fr", newHome.getResources().getConfiguration().locale.getLanguage());
        Activity names = open(newHome, R.id.btn99NamesApp);
        // Two idle steps let the names screen fill its rows before their text is collected.
        TestHost.idle(2);
        // The brackets make the check match a whole label rather than part of a longer one.
        assertTrue(texts(names).contains("[Le Tout Miséricordieux]"));
    }

    @Test
    public void policyRowsOpenTheirLinks() {
        Activity settings = open(home, R.id.btnSettings);
        ((ViewPager) settings.findViewById(R.id.pager)).setCurrentItem(2);
        TestHost.idle(1);
        settings.findViewById(R.id.linear_privacy_policy).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        settings.findViewById(R.id.linear_terms_and_condition).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app.getString(R.string.strPrivacyLink), privacy.getDataString());
        assertEquals(app.getString(R.string.strTermsLink), terms.getDataString());
    }

    /**
     * Walks the view tree depth-first in child order, so the text comes out in layout order.
     */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        // A view that is both a TextView and a ViewGroup would add its own text and then its
        // children's text.
        if (view instanceof TextView) out.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

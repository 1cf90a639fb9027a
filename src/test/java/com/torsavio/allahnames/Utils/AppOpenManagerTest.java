/*
 * Tests when AppOpenManager shows its app-open ad as the app returns to the foreground. ad reads
 * the private static appOpenAd by reflection; a shown ad is replaced by a newly loaded one, so an
 * unchanged reference means nothing was shown. backAndForth stops and restarts a screen to act as
 * leaving and coming back. The steps run in sequence on one home screen, and each depends on the
 * ad and preferences the one before left.
 */
package com.torsavio.allahnames.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torsavio.allahnames.Activities.NameListActivity;
import com.torsavio.allahnames.Activities.SplashActivity;
import com.torsavio.allahnames.Activities.WelcomeScreen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /** The app-open ad the manager holds: a shown one is dropped and a new one loaded. */
    static Object ad() throws Exception {
        // The field is private, so it is opened by reflection and read as a static.
        Field field = AppOpenManager.class.getDeclaredField("appOpenAd");
        field.setAccessible(true);
        return field.get(null);
    }

    /** Sends the app to the background and brings it back with the screen. */
    static void backAndForth(ActivityController<?> screen) {
        screen.pause().stop();
        TestHost.idle(1);
        screen.restart().resume();
    }

    @Test
    public void comingBackShowsAnAdAfterTheDelayUnlessAFlagOrANotificationSaysNot() throws Exception {
        Application app = TestHost.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.idle(10);
        // Over the splash no ad is even loaded.
        assertNull(ad());
        ActivityController<WelcomeScreen> home =
                Robolectric.buildActivity(WelcomeScreen.class, shadowOf(app).getNextStartedActivity()).setup();
        // The splash is destroyed so home is the only screen left.
        splash.pause().stop().destroy();

        // The first return loads an ad, the next shows it after two seconds. The audio service
        // keeps the names screen it has.
        NameListActivity list = new NameListActivity();
        AudioPlayerService.nameListActivity = list;
        backAndForth(home);
        assertSame(list, AudioPlayerService.nameListActivity);
        TestHost.idle(1);
        Object loaded = ad();
        assertNotNull(loaded);
        backAndForth(home);
        TestHost.idle(1);
        // Still the same ad one second after the return: the show waits for its delay.
        assertSame(loaded, ad());
        TestHost.idle(2);
        // After two more seconds the ad was shown and replaced, and the app-open preference reads
        // "0".
        assertNotEquals(loaded, ad());
        assertEquals("0", AppPrefs.getStringPref(AppPrefs.appOpenAdKey, ""));

        loaded = ad();
        // With the flag off a return shows nothing, so the ad is unchanged; the flag is restored
        // for the later steps.
        GlobalFlags.isEnabled = false;
        backAndForth(home);
        TestHost.idle(3);
        assertSame(loaded, ad());
        GlobalFlags.isEnabled = true;

        // The no-ads flag also blocks the show; it is cleared again so the next step can show.
        AppPrefs.setNoAds(true);
        backAndForth(home);
        TestHost.idle(3);
        assertSame(loaded, ad());
        AppPrefs.setNoAds(false);

        // Leaving within the two seconds shows nothing; the next return shows the ad.
        backAndForth(home);
        // Leaving before the two seconds end cancels this show, and the later return shows it.
        home.pause().stop();
        TestHost.idle(3);
        assertSame(loaded, ad());
        home.restart().resume();
        TestHost.idle(3);
        assertNotEquals(loaded, ad());
        loaded = ad();

        // A daily-reminder tap opens the names screen: its flag is cleared and no ad shows.
        AppPrefs.putStringPref(AppPrefs.fromNotificationKey, "yes");
        home.pause().stop();
        TestHost.idle(1);
        Robolectric.buildActivity(NameListActivity.class, new Intent(app, NameListActivity.class)
                .putExtra("isFromNotification", "true").putExtra("AllahNameNumber", 3)).setup();
        TestHost.idle(3);
        assertEquals("no", AppPrefs.getStringPref(AppPrefs.fromNotificationKey, ""));
        assertSame(loaded, ad());
    }
}

/*
 * Covers the screens that show or hand off web pages and the screens that show interstitials.
 * moreApps loads the link from its extras or falls back to a fixed page, and BrowserActivity
 * passes the link to an ACTION_VIEW intent and closes. A reminder tap runs through
 * SplashActivityNormal to the chosen name's description. InterShower and InterShowerback show an
 * interstitial placed in their static field, then move on. url reads the last address a WebView
 * was asked to load, and preloaded runs InterstitialAd.load and idles until its callback has
 * filled the result.
 */
package com.torsavio.allahnames.Activities;

import static com.torsavio.allahnames.Utils.AdManagerTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.SydaTro.AllahNames.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    static final String LINK = "https://example.com/page";

    static String url(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.weblinkview)).getLastLoadedUrl();
    }

    /** An interstitial loaded through the ads stand-in, as a preload leaves it. */
    static InterstitialAd preloaded(Application app) {
        // A one-element array lets the anonymous callback hand the loaded ad back, since a
        // captured local must be effectively final.
        InterstitialAd[] ad = new InterstitialAd[1];
        InterstitialAd.load(app, "id", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                ad[0] = loaded;
            }
        });
        // Idles so the load callback has run before ad[0] is read; if it has not run, null is
        // returned.
        TestHost.idle(1);
        return ad[0];
    }

    @Test
    public void moreAppsShowsTheGivenOrDefaultPageAndCancelGoesHome() {
        Application app = TestHost.start();
        // The push flag and the link travel as extras under the keys moreApps reads; the page
        // loaded must be exactly the given link.
        Activity given = Robolectric.buildActivity(moreApps.class, new Intent(app, moreApps.class)
                .putExtra("moreApps.isfromPush", true).putExtra("", LINK)).setup().get();
        assertEquals(LINK, url(given));
        // Without extras the screen loads its built-in page.
        Activity plain = Robolectric.buildActivity(moreApps.class).setup().get();
        assertEquals("http://apps.example/droid-islamic.html", url(plain));
        // Cancel must both start the welcome screen and finish this one.
        plain.findViewById(R.id.rlcancel).performClick();
        assertEquals(WelcomeScreen.class.getName(), started(app));
        assertTrue(plain.isFinishing());
    }

    @Test
    public void browserActivityHandsTheLinkToABrowserAndCloses() {
        Application app = TestHost.start();
        Activity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra("", LINK)).setup().get();
        // BrowserActivity does not show the page itself: the next started intent is an ACTION_VIEW
        // whose data is the link.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aReminderTapShowsTheSplashAdThenTheNamesAndTheNamesDescription() {
        Application app = TestHost.start();
        // The splash runs first so the database and preferences exist; its started intents are
        // then cleared so the next ones come from the names screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.idle(10);
        shadowOf(app).clearNextStartedActivities();
        // A reminder tap passes isFromNotification as the string "true" and the name number 7.
        Robolectric.buildActivity(NameListActivity.class, new Intent(app, NameListActivity.class)
                .putExtra("isFromNotification", "true").putExtra("AllahNameNumber", 7)).setup();
        Activity splash = TestHost.follow();
        assertTrue(splash instanceof SplashActivityNormal);

        // After idling, SplashActivityNormal starts the description with number 7 under
        // isFromWidgetsNumber, stores "7" under allah_names, then starts NameListActivity and
        // finishes; the started intents are read in that order.
        TestHost.idle(1);
        Intent description = shadowOf(app).getNextStartedActivity();
        assertEquals(DescriptionActivity.class.getName(), description.getComponent().getClassName());
        assertEquals(7, description.getIntExtra("isFromWidgetsNumber", 0));
        assertEquals("7", AppPrefs.getStringPref("allah_names", ""));
        assertEquals(NameListActivity.class.getName(), started(app));
        assertTrue(splash.isFinishing());

        // Closed while the ad loads: nothing opens. Left: it goes on when the user is back.
        // (visible() would let the load end at once.)
        Robolectric.buildActivity(SplashActivityNormal.class).create().start().resume().get().finish();
        ActivityController<SplashActivityNormal> left =
                Robolectric.buildActivity(SplashActivityNormal.class).create().start().resume().pause().stop();
        TestHost.idle(2);
        assertNull(started(app));
        left.restart().resume();
        TestHost.idle(2);
        assertEquals(DescriptionActivity.class.getName(), started(app));
    }

    @Test
    public void interShowersShowThePreloadedAdThenGoHomeOrBack() {
        Application app = TestHost.start();
        // The ad is placed in the static field the screen reads before the screen is built.
        InterShower.interstitialAd = preloaded(app);
        Activity shower = Robolectric.buildActivity(InterShower.class).setup().get();
        TestHost.idle(2);
        assertEquals(WelcomeScreen.class.getName(), started(app));
        assertTrue(shower.isFinishing());
        // The used ad is gone: the next opening goes home at once.
        shower = Robolectric.buildActivity(InterShower.class).setup().get();
        assertEquals(WelcomeScreen.class.getName(), started(app));
        assertTrue(shower.isFinishing());

        InterShowerback.interstitialAd = preloaded(app);
        Activity back = Robolectric.buildActivity(InterShowerback.class).setup().get();
        // InterShowerback stays open while its ad shows and finishes once idling ends the ad. With
        // no ad left, a new one finishes at once.
        assertFalse(back.isFinishing());
        TestHost.idle(2);
        assertTrue(back.isFinishing());
        assertTrue(Robolectric.buildActivity(InterShowerback.class).setup().get().isFinishing());
    }
}

/*
 * Tests AdManager's interstitial flow through its statics: sessionActive, sessionCounter,
 * interstitialAd and the dismiss listener. These are static and outlive a test, so each test sets
 * them first. A request with no loaded ad preloads one and lets the caller go on at once. A due
 * request shows the ad and runs the listener on dismissal, and GlobalFlags.isEnabled is true again
 * afterwards. The no-ads flag skips both counting and showing. started is shared with other test
 * classes to read the next started screen.
 */
package com.torsavio.allahnames.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.SydaTro.AllahNames.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torsavio.allahnames.Activities.InfoActivity;
import com.torsavio.allahnames.Activities.NameListActivity;
import com.torsavio.allahnames.Activities.Settingview;
import com.torsavio.allahnames.Activities.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** The screen the app started last, or null. */
    public static String started(Application app) {
        // getNextStartedActivity consumes the intent, so each call yields the next one and null
        // once none is left.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeButtonsPreloadThenShowAndNavigateAfterDismissalOrDirectlyWithNoAds() {
        Application app = TestHost.start();
        // Starting with no session and no loaded ad makes the first click only preload.
        AdManager.sessionActive = false;
        AdManager.interstitialAd = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity home = TestHost.follow();

        // The first request only preloads: the names screen opens at once.
        home.findViewById(R.id.btn99NamesApp).performClick();
        assertEquals(NameListActivity.class.getName(), started(app));
        TestHost.idle(1);

        // The second shows the loaded ad; settings opens only once it is dismissed.
        home.findViewById(R.id.btnSettings).performClick();
        // Null while the ad is up: settings waits, and only after idling lets the ad end is it
        // started.
        assertNull(started(app));
        TestHost.idle(1);
        assertEquals(Settingview.class.getName(), started(app));
        // The flag must be true again once the ad is gone.
        assertEquals(true, GlobalFlags.isEnabled);

        // No-ads: no ad is counted or shown, and info opens at once.
        AppPrefs.setNoAds(true);
        home.findViewById(R.id.btnInfo).performClick();
        assertEquals(InfoActivity.class.getName(), started(app));
        // A counter still at 0 shows the no-ads click was not counted.
        assertEquals(0, AdManager.sessionCounter);
    }

    @Test
    public void inASessionEveryIntAdCounterthRequestShowsTheAd() {
        Application app = TestHost.start();
        AppPrefs.getInstance(app);
        // Writes int_ad_counter 2 to the settings document and fetches it, so AdManager works with
        // an interval of 2.
        FirebaseFirestore.getInstance().collection("99NamesApp").document("ads_settings")
                .set(Collections.singletonMap("int_ad_counter", (Object) 2L));
        AdsSettingsUtil.fetchAdsSettingsIfStale(app);
        TestHost.idle(1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.sessionActive = true;
        AdManager.sessionCounter = 0;
        AdManager.interstitialAd = null;

        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(AdManager.showInterstitial(app, activity));
            TestHost.idle(1);
        }
        // With interval 2 every second call shows: the first preloads and returns false, the
        // second shows the loaded ad, and so on. Idling after each call lets the load or the
        // dismissal finish.
        assertEquals(Arrays.asList(false, true, false, true, false, true), shown);
    }

    @Test
    public void theFlagComesBackWithNoListenerAndAnAdThatFailsToShowIsReplacedAndLetsTheCallerGoOn() {
        Application app = TestHost.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.sessionActive = true;
        AdManager.loadInterstitial(app);
        TestHost.idle(1);
        InterstitialAd used = AdManager.interstitialAd;
        // With no listener set, the dismissal must still restore GlobalFlags.isEnabled.
        AdManager.setDismissListener(null);
        // At a counter of 9 the call shows the loaded ad, as the assertTrue requires.
        AdManager.sessionCounter = 9;
        assertTrue(AdManager.showInterstitial(app, activity));
        TestHost.idle(1);
        assertTrue(GlobalFlags.isEnabled);

        // The used ad again: its show fails.
        AdManager.interstitialAd = used;
        // The listener must run even though the reused ad fails to show, and a different ad must
        // be loaded in its place.
        boolean[] wentOn = {false};
        AdManager.setDismissListener(() -> wentOn[0] = true);
        AdManager.sessionCounter = 9;
        AdManager.showInterstitial(app, activity);
        TestHost.idle(1);
        assertTrue(wentOn[0]);
        assertNotNull(AdManager.interstitialAd);
        assertNotSame(used, AdManager.interstitialAd);
    }
}

/*
 * Tests that AdsSettingsUtil copies the ads_settings document into the ads_settings_pref
 * preferences only when the last fetch is at least api_hours_window hours old. It also checks that
 * ads whose flags are switched off stay off on the home screen. Methods run in name order because
 * the first test relies on no document having been written yet.
 */
package com.torsavio.allahnames.Utils;

import static com.torsavio.allahnames.Utils.AdManagerTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.SydaTro.AllahNames.R;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torsavio.allahnames.Activities.NameListActivity;
import com.torsavio.allahnames.Activities.Settingview;
import com.torsavio.allahnames.Activities.SplashActivity;
import com.torsavio.allahnames.ExitPopup;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsSettingsUtilTest {

    /**
     * The one document both tests write and the util fetches.
     */
    static DocumentReference doc() {
        return FirebaseFirestore.getInstance().collection("99NamesApp").document("ads_settings");
    }

    @Test
    public void aFetchCachesTheDocumentAndIsSkippedWithinItsWindow() {
        Application app = TestHost.start();
        SharedPreferences cache = app.getSharedPreferences("ads_settings_pref", Context.MODE_PRIVATE);
        // A missing document writes nothing (this test runs first, before any is written).
        AdsSettingsUtil.fetchAdsSettingsIfStale(app);
        TestHost.idle(1);
        assertTrue(cache.getAll().isEmpty());

        // Sets a 6-hour window, interval 5 and banners off; int_ad_enable is absent and reads as
        // enabled.
        doc().set(Map.<String, Object>of("api_hours_window", 6L, "int_ad_counter", 5L, "bnr_ad_enable", false));
        AdsSettingsUtil.fetchAdsSettingsIfStale(app);
        TestHost.idle(1);
        assertEquals(5, AdsSettingsUtil.getIntAdCounter(app));
        assertFalse(AdsSettingsUtil.isBannerAdEnabled(app));
        assertTrue(AdsSettingsUtil.isIntAdEnabled(app));

        // Within the 6 hours the changed document is not fetched.
        doc().set(Map.<String, Object>of("api_hours_window", 6L, "int_ad_counter", 7L));
        AdsSettingsUtil.fetchAdsSettingsIfStale(app);
        TestHost.idle(1);
        assertEquals(5, AdsSettingsUtil.getIntAdCounter(app));

        // Six hours on it is; absent fields keep their cached value.
        cache.edit().putLong("last_fetch_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(6)).apply();
        AdsSettingsUtil.fetchAdsSettingsIfStale(app);
        TestHost.idle(1);
        assertEquals(7, AdsSettingsUtil.getIntAdCounter(app));
        // bnr_ad_enable is absent from the new document, so the cached false stays.
        assertFalse(AdsSettingsUtil.isBannerAdEnabled(app));
    }

    @Test
    public void flagsSwitchedOffKeepTheirAdsOffHome() {
        Application app = TestHost.start();
        // The flags are written before the splash so the home screen starts with them switched
        // off.
        doc().set(Map.<String, Object>of("int_ad_enable", false, "bnr_ad_enable", false, "exit_ad_enable", false));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity home = TestHost.follow();

        // With interstitials off, neither click waits for an ad: both screens start at once.
        home.findViewById(R.id.btn99NamesApp).performClick();
        assertEquals(NameListActivity.class.getName(), started(app));
        TestHost.idle(1);
        home.findViewById(R.id.btnSettings).performClick();
        assertEquals(Settingview.class.getName(), started(app));

        TestHost.idle(1);
        // The banner frame is still added, but with zero minimum height.
        FrameLayout banner = (FrameLayout) ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        assertEquals(0, banner.getMinimumHeight());

        // Back on home must still open the exit popup, and AdManager.secondAd must still be set,
        // even with exit_ad_enable false.
        home.onBackPressed();
        assertEquals(ExitPopup.class.getName(), started(app));
        assertNotNull(AdManager.secondAd);
    }
}

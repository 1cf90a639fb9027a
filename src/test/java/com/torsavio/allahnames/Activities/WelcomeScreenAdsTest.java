/*
 * Checks the banner ads on the home, settings and info screens and the single start of the ads
 * SDK. home builds the splash and follows to the home screen, and screens then reaches settings
 * and info through home's buttons. banner reads each screen's ad containers. It gives the first
 * child's minimum height when a container is visible, -1 when both containers are hidden and
 * empty, and -2 when they are hidden but still hold a view.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.AllahNames.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.TestHost;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenAdsTest {

    static Activity home() {
        TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return TestHost.follow();
    }

    /** Home, settings and info, each reached by its home button. */
    static Activity[] screens() {
        Activity home = home();
        home.findViewById(R.id.btnSettings).performClick();
        Activity settings = TestHost.follow();
        home.findViewById(R.id.btnInfo).performClick();
        return new Activity[]{home, settings, TestHost.follow()};
    }

    /** The loaded banner's height, or -1 with no banner and both ad containers hidden. */
    static int banner(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.fl_adplaceholder);
        if (container.getVisibility() == View.GONE && screen.findViewById(R.id.llForNative).getVisibility() == View.GONE) {
            // -2 marks hidden containers that still hold a banner, a state neither banner test
            // accepts.
            return container.getChildCount() == 0 ? -1 : -2;
        }
        // When a container is visible it must hold a banner; the test requires its minimum height
        // to be positive.
        return container.getChildAt(0).getMinimumHeight();
    }

    @Test
    public void homeRequestsConsentAndStartsTheAdsOnce() {
        home();
        TestHost.idle(1);
        // Exactly one entry under the MobileAds log tag means the consent request and SDK start
        // ran once, not once per screen.
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
    }

    @Test
    public void bannersLoadOnHomeSettingsAndInfo() {
        // Clears any purchases set by the other test through this static reset, so the user has
        // ads.
        BillingClient.resetForTest();
        for (Activity screen : screens()) {
            assertTrue(screen.getClass().getSimpleName(), banner(screen) > 0);
        }
    }

    @Test
    public void bannersAreHiddenWithNoAds() {
        // An owned remove-ads purchase must hide every banner and leave the no-ads flag set.
        BillingClient.setOwnedPurchasesForTest(Collections.singletonList(
                new Purchase("com.sydatro.allahnames.removeads", 0, true)));
        for (Activity screen : screens()) {
            assertEquals(screen.getClass().getSimpleName(), -1, banner(screen));
        }
        assertTrue(AppPrefs.hasNoAds());
    }
}

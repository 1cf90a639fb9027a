/*
 * Shares names() and tapPlay with other tests. names() walks splash and home to the names screen,
 * and tapPlay clicks play and returns the latest dialog. The first test goes through the upgrade
 * dialog's three buttons in turn: close starts nothing, get pro starts ProVersionActivity, and
 * watch ad sets the hour lock, after which play plays audio. The second test goes from the lock
 * icon to the pro screen, which shows the price given to BillingClient. Restore turns no-ads on
 * only once an owned purchase of that product is set, after which the app restarts at the splash
 * screen and a new names screen shows the crown.
 */
package com.torsavio.allahnames.Activities;

import static com.torsavio.allahnames.Utils.AdManagerTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.AllahNames.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.DialogCooldown;
import com.torsavio.allahnames.Utils.RewardedAdManager;
import com.torsavio.allahnames.Utils.TestHost;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NameListUpgradeTest {

    /**
     * One product id, given both to the billing product and to the purchase, so that restore
     * matches them.
     */
    static final String REMOVE_ADS = "com.sydatro.allahnames.removeads";

    /** Splash, home, then the names screen by its button. */
    static Activity names() {
        TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.follow().findViewById(R.id.btn99NamesApp).performClick();
        return TestHost.follow();
    }

    static Dialog tapPlay(Activity names) {
        names.findViewById(R.id.imgViewPlay).performClick();
        // Returns the latest dialog even when the click showed none, which lets a test compare it
        // with an earlier dialog to prove no new one opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playOffersTheUpgradeUntilARewardLocksItForAnHour() {
        // The static rewarded-ad fields and the billing state are reset so that watching the ad
        // starts from an empty load.
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.isLoading = false;
        BillingClient.resetForTest();
        Activity names = names();

        Dialog dialog = tapPlay(names);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing starts no activity, which started reports as null.
        assertNull(started(names.getApplication()));

        tapPlay(names).findViewById(R.id.btnGetPro).performClick();
        assertEquals(ProVersionActivity.class.getName(), started(names.getApplication()));

        tapPlay(names).findViewById(R.id.btnWatchAd).performClick();
        TestHost.idle(1);
        assertTrue(DialogCooldown.isDialogLocked(names));

        // While locked, play plays.
        dialog = ShadowDialog.getLatestDialog();
        // Same dialog as before the tap: while locked, play opens no new dialog.
        assertSame(dialog, tapPlay(names));
        assertTrue(AudioPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void theLockOpensTheProScreenWhoseRestoreTurnsNoAdsOnForAPurchaseATestSets() {
        BillingClient.resetForTest();
        BillingClient.addProductForTest(REMOVE_ADS, "$1.99");
        Activity names = names();
        names.findViewById(R.id.imgViewLock).performClick();
        Activity pro = TestHost.follow();
        assertTrue(pro instanceof ProVersionActivity);
        assertEquals("$1.99", ((TextView) pro.findViewById(R.id.lblPrice)).getText().toString());

        // Buy launches the flow, which the stand-in never completes; restore finds nothing.
        pro.findViewById(R.id.btnBuy).performClick();
        TestHost.idle(1);
        pro.findViewById(R.id.rlRestore).performClick();
        TestHost.idle(1);
        // Restore with no owned purchase leaves no-ads off.
        assertFalse(AppPrefs.hasNoAds());

        Purchase bought = new Purchase(REMOVE_ADS, 0, false);
        BillingClient.setOwnedPurchasesForTest(Collections.singletonList(bought));
        pro.findViewById(R.id.rlRestore).performClick();
        TestHost.idle(1);
        assertTrue(bought.d());
        assertTrue(AppPrefs.hasNoAds());
        // After a successful restore the app restarts at the splash screen.
        assertEquals(SplashActivity.class.getName(), started(pro.getApplication()));

        pro.onBackPressed();
        assertEquals(NameListActivity.class.getName(), started(pro.getApplication()));
        // A names screen built afterwards reads the stored no-ads state, and its lock icon shows
        // the crown drawable.
        Activity crowned = Robolectric.buildActivity(NameListActivity.class).setup().get();
        assertEquals(R.drawable.crown, shadowOf(((ImageView) crowned.findViewById(R.id.imgViewLock)).getDrawable()).getCreatedFromResId());
    }
}

/*
 * Checks that the info screen loads its bundled page from the assets infopages folder named by the
 * allahnamesinfo string, that its privacy and terms labels start the links from the string
 * resources, and that back leads home. tap clicks a view, lets two idle steps pass and returns the
 * next activity the screen recorded as started. Each call consumes one intent, so taps are read
 * back in the order they were made. The names screen's info icon is checked through the extras of
 * its intent, because that intent is only recorded and never followed.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestHost.idle(2);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void homesInfoShowsTheBundledPageItsLinksAndGoesBackHome() {
        Activity home = WelcomeScreenAdsTest.home();
        home.findViewById(R.id.btnInfo).performClick();
        Activity info = TestHost.follow();
        // The expected URL is built from the same string resource, so renaming the asset means
        // changing the string, not this test.
        assertEquals("file:///android_asset/infopages/" + info.getString(R.string.allahnamesinfo),
                shadowOf((WebView) info.findViewById(R.id.webviewhistory)).getLastLoadedUrl());
        assertEquals(info.getString(R.string.strPrivacyLink), tap(info, R.id.lblPrivacyPolicy).getDataString());
        assertEquals(info.getString(R.string.strTermsLink), tap(info, R.id.lblTermsCondition).getDataString());

        // Back shows the interstitial now due, then home.
        info.findViewById(R.id.imageView).performClick();
        assertTrue(TestHost.follow() instanceof WelcomeScreen);
        assertTrue(info.isFinishing());
    }

    @Test
    public void theNamesScreensInfoIconOpensTheSamePage() {
        Activity names = NameListUpgradeTest.names();
        // The intent is only inspected, not followed, so the page itself is covered by the first
        // test and here only the extras that select it are checked.
        Intent info = tap(names, R.id.imgViewInfo);
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(names.getString(R.string.allahnamesinfo), info.getStringExtra("infopage"));
        assertEquals("info", info.getStringExtra("loadPage"));
    }
}

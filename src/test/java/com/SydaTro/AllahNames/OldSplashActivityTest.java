/*
 * Checks SplashActivity's launch: it requests its perms at once, then after the answer waits
 * before starting WelcomeScreen and finishing. If destroyed early, it starts nothing more.
 */
package com.SydaTro.AllahNames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torsavio.allahnames.Activities.WelcomeScreen;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OldSplashActivityTest {

    @Test
    public void asksForTheMissingPermissionsThenOpensHomeAfterItsDelayAndCloses() {
        Application app = TestHost.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(splash.perms, asked.requestedPermissions);
        assertEquals(200, asked.requestCode);
        // Requesting permissions starts the system's permission activity, which shows up as the
        // next started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        int denied = PackageManager.PERMISSION_DENIED;
        // perms has four entries here, so there is one result for each; all denied still leads
        // home.
        splash.onRequestPermissionsResult(200, splash.perms, new int[] {denied, denied, denied, denied});
        TestHost.idle(1);
        // One idle step after the answer is not yet enough: nothing has opened and the splash is
        // still alive.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        TestHost.idle(1);
        // The second step passes the delay and starts home.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeScreen.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closesCleanlyWhenLeftBeforeThePermissionAnswer() {
        Application app = TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        // Even after three steps, one more than home needed above, the only start seen is the
        // permission request.
        TestHost.idle(3);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

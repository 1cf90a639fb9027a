/*
 * Host setup shared by the Robolectric tests. A test calls start() first in its @Before, so that
 * AppPrefs, the lifecycle owner and media lengths are in place before any activity is built.
 * idle() then advances main-looper time for delayed work, and follow() turns the app's last
 * started intent into a live, set-up activity, the way a device would open it.
 */
package com.torsavio.allahnames.Utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of running the app under Robolectric, shared by the tests: the manifest's
 * lifecycle provider, a media length for the audio assets, time on the main looper, and starting
 * the activities the app asks for.
 */
public class TestHost {

    /** Binds the app's preferences to this test's application and sets up the host. */
    public static Application start() {
        // AppPrefs keeps the first context it is given; a test starts from its own application.
        AppPrefs.instance = null;
        // Set up before any activity, so that ProcessLifecycleOwner is initialised when the app's
        // code first runs.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        // Every media source reports a 1000 ms length and no preparation delay, so players prepare
        // without the host decoding the audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Lets time pass, then opens the activity the app started last, or returns null. */
    public static Activity follow() {
        idle(10);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no explicit component cannot be built into an activity, so it counts as
        // nothing started.
        if (next == null || next.getComponent() == null) return null;
        try {
            return Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

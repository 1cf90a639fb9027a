// Stand-in for Firebase Analytics: no network, events go to the log; see README.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Logs each event to android.util.Log under the tag "FirebaseAnalytics" instead of sending it.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs the event name and its parameters in key order, e.g. "NamesInfo_pg {screen_name=InfoActivity}". */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        // Any name is accepted, whereas the library drops events whose names are too long, use
        // reserved prefixes or hold invalid characters.
        StringBuilder line = new StringBuilder(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : new TreeSet<>(params.keySet())) {
                line.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i("FirebaseAnalytics", line.append('}').toString());
    }

    /** Event parameter names. */
    public static final class Param {

        public static final String SCREEN_NAME = "screen_name";

        private Param() {
        }
    }
}

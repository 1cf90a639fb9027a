/*
 * Keeps remote ad settings in a private preferences file and serves them through getters that fall
 * back to built-in defaults. fetchAdsSettingsIfStale checks the stored fetch time against a stored
 * hour window and, when it is due, asks Firestore for one settings document. The request is
 * asynchronous: on success, cacheAdsSettings copies each field that is present and stamps the
 * fetch time, and on failure it only logs. Getters read the cache, so fetched values take effect
 * on later calls, never on the call that starts the fetch.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.TimeUnit;

public final class AdsSettingsUtil {

    /* ------------------ BOOLEAN FLAGS ------------------ */

    public static boolean isAppOpenBg2FgAdEnabled(Context ctx) {
        // Each boolean getter defaults to true, so every ad type counts as enabled until a fetch
        // stores a false value.
        return prefs(ctx).getBoolean("app_open_bg2fg_ad", true);
    }
    public static boolean isAppOpenAdEnabled(Context ctx) {
        return prefs(ctx).getBoolean("app_open_ad_enable", true);
    }

    public static boolean isBannerAdEnabled(Context ctx) {
        return prefs(ctx).getBoolean("bnr_ad_enable", true);
    }

    public static boolean isExitAdEnabled(Context ctx) {
        return prefs(ctx).getBoolean("exit_ad_enable", true);
    }

    public static boolean isIntAdEnabled(Context ctx) {
        return prefs(ctx).getBoolean("int_ad_enable", true);
    }

    public static boolean isRewardAdEnabled(Context ctx) {
        return prefs(ctx).getBoolean("reward_ad_enable", true);
    }

    /* ------------------ INT AD COUNTER ------------------ */

    public static int getIntAdCounter(Context ctx) {
        // Defaults to 3 until a fetched counter has been cached.
        return prefs(ctx).getInt("int_ad_counter", 3);
    }

    /* ------------------ PUBLIC API ------------------ */

    public static void fetchAdsSettingsIfStale(Context ctx) {

        SharedPreferences prefs = prefs(ctx);

        long lastFetch = prefs.getLong("last_fetch_time", 0);
        // The window defaults to 0, so until a window is cached every call fetches.
        int windowHours = prefs.getInt("api_hours_window", 0);

        long now = System.currentTimeMillis();
        // toHours truncates: with a fetch at 10:00 and a window of 6, a call at 15:59 gives 5 and
        // is skipped, while a call at 16:00 gives 6 and fetches. If the clock is earlier than the
        // stored time, the difference is negative and stays below any positive window.
        long hoursDiff = TimeUnit.MILLISECONDS.toHours(now - lastFetch);

        if (lastFetch == 0 || hoursDiff >= windowHours) {
            Log.d("AdsSettingsUtil", "Fetching ads settings from Firestore");
            fetchAdsSettings(ctx);
        } else {
            Log.d("AdsSettingsUtil", "Firestore call skipped (within window)");
        }
    }

    /* ------------------ INTERNAL ------------------ */

    private static void fetchAdsSettings(Context ctx) {

        // Returns at once; the listeners run later, after fetchAdsSettingsIfStale has already
        // returned.
        FirebaseFirestore.getInstance()
                .collection("99NamesApp")
                .document("ads_settings")
                .get()
                .addOnSuccessListener(snapshot -> cacheAdsSettings(ctx, snapshot))
                .addOnFailureListener(AdsSettingsUtil::logFetchError);
    }

    private static void cacheAdsSettings(
            Context ctx,
            com.google.firebase.firestore.DocumentSnapshot snapshot
    ) {

        // A missing document writes nothing, not even the fetch time, so the next call fetches
        // again.
        if (!snapshot.exists()) return;

        SharedPreferences.Editor editor = prefs(ctx).edit();

        /* API window */
        if (snapshot.contains("api_hours_window")) {
            // The number arrives as a Long and is narrowed to int with intValue.
            editor.putInt(
                    "api_hours_window",
                    snapshot.getLong("api_hours_window").intValue()
            );
        }

        /* Booleans */
        if (snapshot.contains("app_open_ad_enable")) {
            // Boolean.TRUE.equals turns a field that is present but null or not a boolean into
            // false, which disables that ad type.
            editor.putBoolean("app_open_ad_enable", Boolean.TRUE.equals(snapshot.getBoolean("app_open_ad_enable")));
        }
        if (snapshot.contains("app_open_bg2fg_ad")) {
            editor.putBoolean("app_open_bg2fg_ad", Boolean.TRUE.equals(snapshot.getBoolean("app_open_bg2fg_ad")));
        }
        if (snapshot.contains("bnr_ad_enable")) {
            editor.putBoolean("bnr_ad_enable", Boolean.TRUE.equals(snapshot.getBoolean("bnr_ad_enable")));
        }
        if (snapshot.contains("exit_ad_enable")) {
            editor.putBoolean("exit_ad_enable", Boolean.TRUE.equals(snapshot.getBoolean("exit_ad_enable")));
        }
        if (snapshot.contains("int_ad_enable")) {
            editor.putBoolean("int_ad_enable", Boolean.TRUE.equals(snapshot.getBoolean("int_ad_enable")));
        }

        /* Counter */
        if (snapshot.contains("int_ad_counter")) {
            editor.putInt(
                    "int_ad_counter",
                    snapshot.getLong("int_ad_counter").intValue()
            );
        }
        if (snapshot.contains("reward_ad_enable")) {
            editor.putBoolean("reward_ad_enable", Boolean.TRUE.equals(snapshot.getBoolean("reward_ad_enable")));
        }

        // The fetch time is only stamped after a document was read, which starts the next window;
        // apply updates the in-memory values at once and writes the file in the background.
        editor.putLong("last_fetch_time", System.currentTimeMillis());
        editor.apply();

        Log.d("AdsSettingsUtil", "Ads settings updated & cached");
    }

    /**
     * A failure leaves the fetch time unchanged, so the next call retries.
     */
    private static void logFetchError(Exception e) {
        Log.e("AdsSettingsUtil", "Firestore fetch failed", e);
    }

    /**
     * Every getter and writer goes through this one file name.
     */
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(
                "ads_settings_pref",
                Context.MODE_PRIVATE
        );
    }
}

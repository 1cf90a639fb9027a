/*
 * Runs the launch screen: it decides whether to wait for an app-open ad, prepares the bundled
 * names database, applies the interface language and then hands off to WelcomeScreen, forwarding
 * any incoming type, link and name extras. onCreate calls checkFirstRunAndLoadAd first, and its
 * normal routes end in openWelcomeScreen. That method posts the actual navigation, so it runs only
 * after onCreate has finished copying the database, merging rows and setting the locale. The
 * proceeded flag and the shared handler's timeout runnable keep the eight-second timeout and the
 * ad callbacks from both navigating. Database steps are guarded by preference flags, so each runs
 * once and is tried again on a later launch only when it did not complete.
 */
package com.torsavio.allahnames.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdsSettingsUtil;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.BillingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

import appstate.SplashFlags;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    String language, tapWidget;

    AppPrefs settings;
    Context context;
    /**
     * Main-looper handler used both to post the timeout and to cancel it; removeCallbacks only
     * matches runnables posted through this same handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it outlives the activity instance; onCreate resets it to false on every launch
     * and onAdLoaded sets it to true.
     */
    private static boolean adLoaded = false;
    private static int permissionDelay;
    /**
     * Set once the timeout or a load failure has started navigation, so a late callback returns
     * instead of opening the welcome screen a second time.
     */
    private boolean proceeded = false;
    /**
     * Held as one fixed instance so that removeCallbacks in the load callbacks matches the exact
     * runnable that was posted.
     */
    private final Runnable timeoutTask = this::onTimeout;

    AppOpenAd interstitialAd;


    private void initFields() {
        context = SplashActivity.this;
        settings = AppPrefs.getInstance(this);
    }

    /**
     * Chooses how long the splash waits. On the first run (marker empty) it stores the marker and
     * goes straight on. If the app-open ad is disabled it also goes straight on. If the device is
     * online and ads are not removed, it loads an ad with an 8000 ms cap. Otherwise it waits 5000
     * ms and goes on. If anything throws, only the marker is written and no navigation is started
     * from here.
     */
    private void checkFirstRunAndLoadAd() {        // Check if this is the first run
        System.out.println("SDSADASDASD");
        SharedPreferences sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        try {
            if (sharedPreferences.getString("IS_FIRST539", "").isEmpty()) {


                // Written before navigating so the next launch takes the else branch; any
                // non-empty value counts as "not first run".
                sharedPreferences.edit().putString("IS_FIRST539", "NO").apply();
                // Open the welcome screen
                openWelcomeScreen();
            } else {
                AppPrefs.getInstance(context);
                System.out.println("SDSADASDASD 0");
                System.out.println(isNetworkAvailable());
                System.out.println(isNetworkAvailable());
                System.out.println(AppPrefs.hasNoAds());
                // A disabled app-open ad skips both the network check and the fixed delay.
                if (!AdsSettingsUtil.isAppOpenAdEnabled(getApplicationContext())) {
                    openWelcomeScreen();
                    return;
                }
                // Only this branch posts the 8000 ms timeout and starts an ad load; offline, or
                // with ads removed, the fixed delay below is used instead.
                if (isNetworkAvailable() && !AppPrefs.hasNoAds()) {
                    System.out.println("SDSADASDASD 1");
                    // Start a timeout
                    handler.postDelayed(timeoutTask, 8000);// 8 seconds

                    // Load the ad; the timeout above limits the wait
                    AppOpenAd.load(
                            this,
                            "YOUR_AD_UNIT_ID",
                            new AdRequest.Builder().build(),
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                // If the timeout already fired, proceeded is true and the loaded
                                // ad is dropped. Otherwise the timeout is cancelled, navigation is
                                // posted, and the ad is shown right away, before that posted
                                // navigation runs.
                                @Override
                                public void onAdLoaded(AppOpenAd ad) {
                                    System.out.println("SDSADASDASD 4");
                                    if (proceeded) return; // Prevents calling twice
                                    handler.removeCallbacks(timeoutTask); // Cancel timeout
                                    interstitialAd = ad;
                                    adLoaded = true;
                                    openWelcomeScreen();
                                    interstitialAd.show(SplashActivity.this);

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    System.out.println("SDSADASDASD 5");
                                    if (proceeded) return;
                                    handler.removeCallbacks(timeoutTask); // Cancel timeout
                                    proceeded = true;
                                    openWelcomeScreen();
                                }
                            }
                    );
                } else {
                    // No ad to wait for: a fixed 5000 ms pause on a handler bound to the calling
                    // thread's looper, which is the main thread when reached from onCreate.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openWelcomeScreen();
                        }
                    }, 5000);
                }
            }

        } catch (Exception e) {

            // The exception path only records the marker, so a later launch is not treated as the
            // first run.
            sharedPreferences.edit().putString("IS_FIRST539", "NO").apply();
        }

    }

    /**
     * Runs 8000 ms after the load starts unless a load callback removed it first; with proceeded,
     * whichever of timeout and load failure comes first performs the navigation.
     */
    private void onTimeout() {
        if (!proceeded) {
            proceeded = true; // Prevents calling twice
            openWelcomeScreen();
        }
    }

    /**
     * Gated by migrate_99names1_done. Each attempt first overwrites 99names1.sqlite in the
     * database directory with the bundled asset, then upserts every tbl_allah_names row from it
     * into the live 99names.sqlite. The flag is written only after the transaction ends without an
     * exception, so a missing file or any failure leaves it false, and both the copy and the merge
     * repeat on the next call.
     */
    public static void migrateNamesDatabase(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("db_migrations", Context.MODE_PRIVATE);

            if (prefs.getBoolean("migrate_99names1_done", false)) {
                return;
            }

            File dbFile = context.getDatabasePath("99names1.sqlite");


            java.io.File parent = dbFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }


            java.io.InputStream input = null;
            java.io.OutputStream output = null;

            try {
                input = context.getAssets().open("99names1.sqlite");
                // append=false truncates any earlier copy, so leftover bytes from a previous
                // longer file cannot remain at the end.
                output = new java.io.FileOutputStream(dbFile, false);

                byte[] buffer = new byte[16 * 1024];
                int n;
                // Copies in 16 KiB chunks until the stream reports its end.
                while ((n = input.read(buffer)) > 0) {
                    output.write(buffer, 0, n);
                }
                output.flush();

            } finally {
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
            }

            File oldDbFile = context.getDatabasePath("99names.sqlite");
            // Returning here leaves the done flag unset; for example, on an install where
            // 99names.sqlite does not exist yet, the merge is attempted again on a later call.
            if (!oldDbFile.exists() || !dbFile.exists()) {
                return;
            }

            // Copy the table data from the bundled database into the existing one
            String table = "tbl_allah_names";

            // The text columns to merge. id serves only as the match key, and isFavourite is not
            // listed, so an update leaves the user's favourites unchanged.
            String[] allCols = new String[]{
                    "id",
                    "englishNames", "englishMeaning", "englishDesc",
                    "arabicNames", "arabicMeaning", "arabicDesc",
                    "malayNames", "malayMeaning", "malayDesc",
                    "indoNames", "indoMeaning", "indoDesc",
                    "banglaNames", "banglaMeaning", "banglaDesc",
                    "turkishNames", "turkishMeaning", "turkishDesc",
                    "frenchNames", "frenchMeaning", "frenchDesc",
                    "russianNames", "russianMeaning", "russianDesc",
                    "urduNames", "urduMeaning", "urduDesc",
                    "farsiNames", "farsiMeaning", "farsiDesc"
            };

            android.database.sqlite.SQLiteDatabase src = null;
            android.database.sqlite.SQLiteDatabase dst = null;
            android.database.Cursor c = null;

            try {
                dst = android.database.sqlite.SQLiteDatabase.openDatabase(oldDbFile.getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
                src = android.database.sqlite.SQLiteDatabase.openDatabase(dbFile.getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);

                c = src.query(table, allCols, null, null, null, null, null);

                // All rows share one transaction. If any row throws, setTransactionSuccessful is
                // skipped and endTransaction rolls every change back.
                dst.beginTransaction();
                try {
                    if (c != null && c.moveToFirst()) {
                        do {
                            long id = c.getLong(c.getColumnIndexOrThrow("id"));
                            android.content.ContentValues cv = new android.content.ContentValues();

                            for (String col : allCols) {
                                if ("id".equals(col)) continue;

                                // Columns the cursor does not report are skipped rather than
                                // written as null.
                                int idx = c.getColumnIndex(col);
                                if (idx == -1) continue;

                                // Nulls are copied as nulls; every other value is copied in its
                                // string form.
                                if (c.isNull(idx)) {
                                    cv.putNull(col);
                                } else {
                                    cv.put(col, c.getString(idx));
                                }
                            }

                            // Upsert by id. For example, id 5 present in both databases has its
                            // text updated and keeps its isFavourite. Id 100, present only in the
                            // bundled file, updates 0 rows and is then inserted with isFavourite
                            // 0.
                            int updated = dst.update(table, cv, "id=?", new String[]{String.valueOf(id)});
                            if (updated == 0) {
                                cv.put("id", id);
                                cv.put("isFavourite", 0);
                                dst.insert(table, null, cv);
                            }
                        } while (c.moveToNext());
                    }

                    dst.setTransactionSuccessful();
                } finally {
                    dst.endTransaction();
                }

                // Reached only after endTransaction completes without an exception.
                prefs.edit().putBoolean("migrate_99names1_done", true).apply();

            } catch (Exception e) {
                Log.e("DB_MIGRATION", "migrateTblAllahNamesFrom99names1Once failed", e);
            } finally {
                // Each handle is closed separately with its failure ignored, so one failed close
                // does not stop the others from being closed.
                if (c != null) try {
                    c.close();
                } catch (Exception ignored) {
                }
                if (src != null) try {
                    src.close();
                } catch (Exception ignored) {
                }
                if (dst != null) try {
                    dst.close();
                } catch (Exception ignored) {
                }
            }

        } catch (Exception e) {
            Log.e("DB_MIGRATION", "migrateTblAllahNamesFrom99names1Once fatal", e);
        }
    }

    /**
     * Performs the handoff to WelcomeScreen on a 1 ms post, so when called during onCreate it runs
     * only after onCreate returns. Incoming type, link and name extras pass through
     * String.valueOf, so an absent extra arrives as the text "null". finish removes the splash so
     * back does not return to it.
     */
    private void openWelcomeScreen() {
        String yyyyMmDd = AppPrefs.getStringPref("PrayerSettingValue.lastSavedDay", "0");
        String todaysDate = "" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (yyyyMmDd.equals(todaysDate)) {

        } else if (yyyyMmDd.equals("0")) {

        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, WelcomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (getIntent().getExtras() != null) {
                    intent.putExtra("type", String.valueOf(getIntent().getExtras().getString("type")));
                    intent.putExtra("link", String.valueOf(getIntent().getExtras().getString("link")));
                    intent.putExtra("name", String.valueOf(getIntent().getExtras().getString("name")));
                }
                // Flags are reloaded just before the next screen starts, so it sees the values
                // written during startup.
                AppPrefs.loadFlags();
                startActivity(intent);
                finish();
            }
        }, 1);


    }

    /**
     * Copies the bundled 99names.sqlite to the app's database path. A failed read or write closes
     * the streams and reaches the caller as the declared IOException.
     */
    public void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {


            myInput = getAssets().open("99names.sqlite");

            // mkdir creates only the last directory level, not any missing parents.
            File mainDir = getDatabasePath("99names.sqlite").getParentFile();
            if (!mainDir.exists()) {
                mainDir.mkdir();
            }

            // Open the target db file as the output stream
            myOutput = new FileOutputStream(getDatabasePath("99names.sqlite"));

            // Transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } finally {
            if (myInput != null) myInput.close();
            if (myOutput != null) myOutput.close();
        }
    }

    /**
     * True when an active network is connected or still connecting; this does not confirm that any
     * server can be reached.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Changes the locale of this activity's Resources configuration in place, so strings loaded
     * through these resources afterwards use languageCode.
     */
    public void setLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Calls migrateNamesDatabase first so its merge into 99names.sqlite happens before these
     * edits. It then overwrites turkishMeaning for rows 1 and 2 once, gated by
     * turkishMeaningUpdated. Both statements must succeed before the flag is stored. Exceptions
     * are swallowed and leave the flag false, so the update runs again on the next launch.
     */
    public void updateTurkishMeanings(Context context) {
        try {

            migrateNamesDatabase(context);

            SharedPreferences prefs = context.getSharedPreferences("allah_db_flags", Context.MODE_PRIVATE);


            boolean done = prefs.getBoolean("turkishMeaningUpdated", false);
            if (done) return;


            SQLiteDatabase db = SQLiteDatabase.openDatabase(
                    context.getDatabasePath("99names.sqlite").getPath(),
                    null,
                    SQLiteDatabase.OPEN_READWRITE
            );
            try {
                db.execSQL("UPDATE tbl_allah_names SET turkishMeaning = 'Merhametli olan, sonsuz rahmet sahibi' WHERE id = 1");
                db.execSQL("UPDATE tbl_allah_names SET turkishMeaning = 'Ba\u011f\u0131\u015flay\u0131c\u0131, \u015fefkatli olan' WHERE id = 2");
            } finally {
                db.close();
            }


            prefs.edit().putBoolean("turkishMeaningUpdated", true).apply();


        } catch (Exception e) {
        }
    }

    /**
     * Order matters: the asset copy must come before updateTurkishMeanings, which opens
     * 99names.sqlite read-write. Navigation from checkFirstRunAndLoadAd is always posted or
     * delayed, so the copy, billing restore, locale and database edits below all run before
     * WelcomeScreen starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset because the field is static and would otherwise keep the previous launch's value.
        adLoaded = false;
        SplashFlags.active = false;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkFirstRunAndLoadAd();
        setContentView(R.layout.activity_splash);
        AppPrefs.getInstance(this);
        AppPrefs.loadFlags();
        initFields();
        AdsSettingsUtil.fetchAdsSettingsIfStale(getApplicationContext());
        AdsSettingsUtil.getIntAdCounter(getApplicationContext());
        StateHolder.count = 0;

        // The flag is set before copying and cleared again when the copy fails, so a failed copy
        // is tried again on the next launch.
        if (!AppPrefs.getBooleanPref(AppPrefs.isCopyDbKey, false)) {
            try {
                Log.e("isCopy", "====>yes");
                AppPrefs.putBooleanPref(AppPrefs.isCopyDbKey, true);
                AppPrefs.loadFlags();
                copyDatabaseFromAssets();
            } catch (IOException e) {
                AppPrefs.putBooleanPref(AppPrefs.isCopyDbKey, false);
                e.printStackTrace();
            }
        }

        // Restores purchases on every launch, before the language is applied.
        BillingManager billingManager =
                new BillingManager(this, this);
        billingManager.restorePurchases();
        /*Language Code Start*/
        language = Locale.getDefault().getLanguage();
        tapWidget = AppPrefs.getStringPref("tap_widget", "1");
        // The stored language is used only when the device language is unchanged since it was
        // saved. For example, with "tr" saved and the device now on "fr", this falls through to
        // the else branch, which re-derives the language as French.
        if (AppPrefs.isFirstTime != true && AppPrefs.savedLanguage.equals(language)) {
            // Maps the stored language name back to a locale code; unknown names fall back to en.
            if (AppPrefs.language.equals("English")) {
                setLocale("en");
            } else if (AppPrefs.language.equals("Arabic")) {
                setLocale("ar");
            } else if (AppPrefs.language.equals("Malay")) {
                setLocale("ms");
            } else if (AppPrefs.language.equals("Indonation")) {
                setLocale("in");
            } else if (AppPrefs.language.equals("Russian")) {
                setLocale("ru");
            } else if (AppPrefs.language.equals("French")) {
                setLocale("fr");
            } else if (AppPrefs.language.equals("Bangla")) {
                setLocale("bn");
            } else if (AppPrefs.language.equals("Turkish")) {
                setLocale("tr");
            } else if (AppPrefs.language.equals("Urdu")) {
                setLocale("ur");
            } else if (AppPrefs.language.equals("Farsi")) {
                setLocale("fa");
            } else {
                setLocale("en");
            }

        } else {
            // Records the device code so the next launch can detect a change, then stores the
            // matching language name. Codes outside the ten listed become English with locale en.
            AppPrefs.putStringPref(AppPrefs.saveDeviceLangKey, language);
            if (language.equals("en")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "English");
                setLocale("en");
            } else if (language.equals("ar")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Arabic");
                setLocale("ar");
            } else if (language.equals("ms")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Malay");
                setLocale("ms");
            } else if (language.equals("in")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Indonation");
                setLocale("in");

            } else if (language.equals("ru")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Russian");
                setLocale("ru");

            } else if (language.equals("fr")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "French");
                setLocale("fr");
            } else if (language.equals("bn")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Bangla");
                setLocale("bn");
            } else if (language.equals("tr")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Turkish");
                setLocale("tr");
            } else if (language.equals("ur")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Urdu");
                setLocale("ur");
            } else if (language.equals("fa")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Farsi");
                setLocale("fa");
            } else {
                AppPrefs.putStringPref(AppPrefs.languageKey, "English");
                setLocale("en");
            }
        }
        try {
            updateTurkishMeanings(getApplicationContext());
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Request code 200 goes straight to WelcomeScreen without the 1 ms post and forwards the
        // same extras as openWelcomeScreen. It also sets the static permissionDelay to 2000.
        if (requestCode == 200) {
            permissionDelay = 2000;
            Intent intent = new Intent(SplashActivity.this, WelcomeScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (getIntent().getExtras() != null) {
                intent.putExtra("type", String.valueOf(getIntent().getExtras()
                        .getString("type")));
                intent.putExtra("link", String.valueOf(getIntent().getExtras()
                        .getString("link")));
                intent.putExtra("name", String.valueOf(getIntent().getExtras()
                        .getString("name")));
            }
            startActivity(intent);
            finish();
        }
    }
}

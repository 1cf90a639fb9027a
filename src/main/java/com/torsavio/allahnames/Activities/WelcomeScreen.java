/*
 * Runs the app's home screen: it sets the locale from the stored language, inflates the layout,
 * styles and wires its buttons, asks for notification permission and ad consent, and shows a
 * banner unless ads are off. On each resume it picks the name for the day, reads that one database
 * row into the shared nameEntries list, stores the name and meaning in preferences, and then
 * refreshes any home-screen widgets. Every button and the back key go through AdManager in the
 * same way. A dismiss listener holding the navigation is set first, then an ad is tried, and the
 * target opens at once when that call returns false.
 */
package com.torsavio.allahnames.Activities;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.ExitPopup;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AdsSettingsUtil;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.NotificationPermissionDialog;
import com.torsavio.allahnames.Utils.NotificationPrefs;
import com.torsavio.allahnames.Utils.PermissionChecker;
import com.torsavio.allahnames.Utils.SimpleWidgetProvider;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Acts as its own click listener; onClick tells the pressed views apart by their id.
 */
public class WelcomeScreen extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    TextView headerLabel, headerAllahLabel;

    Button namesAppButton, settingsButton;

    Button infoButton;

    TextView islamicAppsLabel;

    RelativeLayout moreAppsLayout;
    Cursor cursor;

    /**
     * Name and meaning in the current language, filled by loadNameForLanguage from the last entry
     * in nameEntries and written to preferences by updateDailyName; null until the first load.
     */
    String savedName = null, savedMeaning = null;

    /**
     * The entry being built by loadNameById; a new object replaces it for each row read.
     */
    data.AllahName currentEntry;

    /**
     * Static, so it lives as long as the process and is shared by every instance; loadNameById
     * only appends to it, and nothing in this class clears it.
     */
    public static ArrayList<data.AllahName> nameEntries = new ArrayList<>();

    /**
     * Static handle that each loadNameById call reopens and closes again at its end.
     */
    public static SQLiteDatabase database;


    /**
     * Consent state from the User Messaging Platform; its canRequestAds answer decides whether ads
     * may start.
     */
    private ConsentInformation consentInformation;

    /**
     * Guards initializeAds so that MobileAds is initialized at most once, even though both
     * requestConsentInfo and the consent form callback may call it.
     */
    private final AtomicBoolean adsRequested = new AtomicBoolean(false);



    AppPrefs appState;

    LinearLayout nativeAdContainer;

    private AdView bannerAd;
    private FrameLayout adPlaceholder;

    private void initializeAds() {

        // getAndSet returns the old value and sets true in one step, so only the first caller gets
        // past this check.
        if (adsRequested.getAndSet(true)) {
            return;
        }


        MobileAds.initialize(this);

    }

    /**
     * Called once the consent form has closed or was not needed; a form error is only logged, and
     * ads start only if the consent now stored allows requests.
     */
    private void handleConsentResult(FormError loadAndShowError) {
        if (loadAndShowError != null) {
            Log.w(
                    "TAG",
                    String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
        }

        if (consentInformation.canRequestAds()) {
            initializeAds();
        }

    }


    /**
     * Runs after the consent info update succeeds; the platform shows the form only when consent
     * is required and then calls handleConsentResult.
     */
    private void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                this::handleConsentResult);
    }

    private static void logConsentError(FormError requestConsentError) {
        Log.w("TAG",
                String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()));
    }

    /**
     * Starts the consent flow: update the consent info, then load and show the form if needed,
     * then initialize ads; a failed update is only logged.
     */
    private void requestConsentInfo() {
        // Create the consent request parameters.
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        // Set tag for under age of consent. Here false means users are not under age.
                        .setTagForUnderAgeOfConsent(false)
                        .build();

        // Must be assigned before the update request, because handleConsentResult reads this field
        // later.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Success calls loadConsentForm and failure calls logConsentError; both run later, after
        // this method has returned.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                this::loadConsentForm,
                WelcomeScreen::logConsentError);


        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }

    }

    /**
     * Maps the stored language name to a locale code and applies it; a name not listed leaves the
     * current locale unchanged, and a null AppPrefs.language would make equals throw.
     */
    private void applyLanguage() {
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
        }
    }


    /**
     * Opens the ExitPopup activity; each back-press path reaches it, either directly or through an
     * ad dismiss listener.
     */
    private void openExitPopup() {
        startActivity(new Intent(getApplicationContext(), ExitPopup.class));
    }

    /**
     * The dismiss listener is set before the ad is tried, so the popup can open when the ad
     * closes; if the exit-ad setting is off, or showSecondInterstitial returns false, the popup
     * opens directly instead.
     */
    private void showOpenAd() {
        System.out.println("OEPNING >>>>>");
        AdManager.setDismissListener(new AdManager.AdDismissListener() {
            @Override
            public void onDismissed() {
                System.out.println("OEPNING >>>>> 1");
                openExitPopup();
            }
        });

        boolean showAd = AdsSettingsUtil.isExitAdEnabled(getApplicationContext());

        if (!showAd) {
            System.out.println("OEPNING >>>>> 2");
            openExitPopup();
        } else if (!AdManager.showSecondInterstitial(this, this)) {
            System.out.println("OEPNING >>>>> 3");
            openExitPopup();
        }
    }
    private void showNotificationPermissionDialog() {

        // Stores this activity in the dialog class's static field before the dialog is created and
        // shown.
        NotificationPermissionDialog.appContext = this;


        FragmentManager fm = this.getSupportFragmentManager();

        NotificationPermissionDialog dialog = new NotificationPermissionDialog();
        dialog.show(fm, "notification_permission_dialog");
    }


    /**
     * Copies the name and meaning for the current language from nameEntries; each pass of the loop
     * overwrites both fields, so the result comes from the last entry. For example, after ids 12
     * and then 40 were loaded, it holds the text for 40. With an empty list or an unlisted
     * language, both fields keep their old values.
     */
    public void loadNameForLanguage() {
        if (AppPrefs.language.equals("English")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getEnglishNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getEnglishMeaning();
            }
        } else if (AppPrefs.language.equals("Arabic")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getArabicNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getArabicMeaning();
            }
        } else if (AppPrefs.language.equals("Malay")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getMalayNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getMalayMeaning();
            }
        } else if (AppPrefs.language.equals("Indonation")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getIndoNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getIndoMeaning();
            }
        } else if (AppPrefs.language.equals("Bangla")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getBanglaNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getBanglaMeaning();
            }
        } else if (AppPrefs.language.equals("Turkish")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getTurkishNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getTurkishMeaning();
            }
        } else if (AppPrefs.language.equals("French")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getFrenchNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getFrenchMeaning();
            }
        } else if (AppPrefs.language.equals("Russian")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getRussianNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getRussianMeaning();
            }
        } else if (AppPrefs.language.equals("Urdu")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getUrduNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getUrduMeaning();
            }
        } else if (AppPrefs.language.equals("Farsi")) {
            for (int i = 0; i < WelcomeScreen.nameEntries.size(); i++) {
                savedName = WelcomeScreen.nameEntries.get(i).getFarsiNames();
                savedMeaning = WelcomeScreen.nameEntries.get(i).getFarsiMeaning();
            }

        }

    }

    /**
     * Must run after setContentView, because findViewById returns null before the layout is
     * inflated and setTypeface would then throw.
     */
    void bindViews() {

        headerLabel = (TextView) findViewById(R.id.lblHeader);
        headerAllahLabel = (TextView) findViewById(R.id.lblHeaderAllah);
        namesAppButton = (Button) findViewById(R.id.btn99NamesApp);
        settingsButton = (Button) findViewById(R.id.btnSettings);
        infoButton = (Button) findViewById(R.id.btnInfo);
        moreAppsLayout = (RelativeLayout) findViewById(R.id.rlMoreAppsAd);


        islamicAppsLabel = (TextView) findViewById(R.id.lbl15IslamicApps);

        // Loads the bold font from the app's assets once and shares it across the three labels and
        // three buttons; a missing asset makes createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(getAssets(), "georgia bold.ttf");
        headerLabel.setTypeface(tf);
        islamicAppsLabel.setTypeface(tf);
        headerAllahLabel.setTypeface(tf);
        namesAppButton.setTypeface(tf);
        settingsButton.setTypeface(tf);
        infoButton.setTypeface(tf);


    }

    /**
     * Reopens the database into the static field on each call, then appends every row whose id
     * matches to nameEntries and closes it. Exceptions are swallowed. If opening fails, the query
     * fails on the previous, closed handle (or null) and adds nothing. When no row matches,
     * nameEntries keeps its old last entry.
     */
    public void loadNameById(final int nameIndex) {

        try {
            // Opens the file in the app's database directory read-write; without the
            // CREATE_IF_NECESSARY flag, the file must already be there.
            database = SQLiteDatabase.openDatabase(getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {
        }

        try {
            // Reads the name, meaning and description columns for all ten languages, for the row
            // whose id equals nameIndex.
            String sqlquery = "SELECT  englishNames, englishMeaning,englishDesc,arabicNames, arabicMeaning,arabicDesc,malayNames, malayMeaning,malayDesc,indoNames, indoMeaning,indoDesc,banglaNames, banglaMeaning,banglaDesc,turkishNames, " +
                    "turkishMeaning,turkishDesc,frenchNames, frenchMeaning,frenchDesc,russianNames, russianMeaning,russianDesc,urduNames, urduMeaning,urduDesc,farsiNames, farsiMeaning,farsiDesc from tbl_allah_names WHERE id = '" + nameIndex + "' ";
            cursor = database.rawQuery(sqlquery, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.getCount() > 0) {

                // A new cursor starts before the first row, so it is moved there before the
                // do-while reads it; the count check above stops this from running on an empty
                // result.
                cursor.moveToFirst();
                do {

                    // A new object for each row, so each list element is separate rather than one
                    // object changed again.
                    currentEntry = new data.AllahName();
                    currentEntry.setEnglishNames(cursor.getString(cursor.getColumnIndex("englishNames")));
                    currentEntry.setEnglishMeaning(cursor.getString(cursor.getColumnIndex("englishMeaning")));
                    currentEntry.setEnglishDesc(cursor.getString(cursor.getColumnIndex("englishDesc")));
                    currentEntry.setArabicNames(cursor.getString(cursor.getColumnIndex("arabicNames")));
                    currentEntry.setArabicMeaning(cursor.getString(cursor.getColumnIndex("arabicMeaning")));
                    currentEntry.setArabicDesc(cursor.getString(cursor.getColumnIndex("arabicDesc")));
                    currentEntry.setMalayNames(cursor.getString(cursor.getColumnIndex("malayNames")));
                    currentEntry.setMalayMeaning(cursor.getString(cursor.getColumnIndex("malayMeaning")));
                    currentEntry.setMalayDesc(cursor.getString(cursor.getColumnIndex("malayDesc")));


                    currentEntry.setBanglaNames(cursor.getString(cursor.getColumnIndex("banglaNames")));
                    currentEntry.setBanglaMeaning(cursor.getString(cursor.getColumnIndex("banglaMeaning")));
                    currentEntry.setBanglaDesc(cursor.getString(cursor.getColumnIndex("banglaDesc")));

                    currentEntry.setIndoNames(cursor.getString(cursor.getColumnIndex("indoNames")));
                    currentEntry.setIndoMeaning(cursor.getString(cursor.getColumnIndex("indoMeaning")));
                    currentEntry.setIndoDesc(cursor.getString(cursor.getColumnIndex("indoDesc")));

                    currentEntry.setTurkishNames(cursor.getString(cursor.getColumnIndex("turkishNames")));
                    currentEntry.setTurkishMeaning(cursor.getString(cursor.getColumnIndex("turkishMeaning")));
                    currentEntry.setTurkishDesc(cursor.getString(cursor.getColumnIndex("turkishDesc")));


                    currentEntry.setFrenchNames(cursor.getString(cursor.getColumnIndex("frenchNames")));
                    currentEntry.setFrenchMeaning(cursor.getString(cursor.getColumnIndex("frenchMeaning")));
                    currentEntry.setFrenchDesc(cursor.getString(cursor.getColumnIndex("frenchDesc")));

                    currentEntry.setRussianNames(cursor.getString(cursor.getColumnIndex("russianNames")));
                    currentEntry.setRussianMeaning(cursor.getString(cursor.getColumnIndex("russianMeaning")));
                    currentEntry.setRussianDesc(cursor.getString(cursor.getColumnIndex("russianDesc")));

                    currentEntry.setUrduNames(cursor.getString(cursor.getColumnIndex("urduNames")));
                    currentEntry.setUrduMeaning(cursor.getString(cursor.getColumnIndex("urduMeaning")));
                    currentEntry.setUrduDesc(cursor.getString(cursor.getColumnIndex("urduDesc")));

                    currentEntry.setFarsiNames(cursor.getString(cursor.getColumnIndex("farsiNames")));
                    currentEntry.setFarsiMeaning(cursor.getString(cursor.getColumnIndex("farsiMeaning")));
                    currentEntry.setFarsiDesc(cursor.getString(cursor.getColumnIndex("farsiDesc")));

                    // Appended, never replaced, so the list grows by one on each call that finds a
                    // row; loadNameForLanguage relies on the new entry being last.
                    WelcomeScreen.nameEntries.add(currentEntry);
                } while (cursor.moveToNext());
            }
            // Reached whether or not a row matched, so the cursor and database are closed after
            // each successful query.
            cursor.close();
            database.close();
        } catch (Exception e) {
        }

    }

    /**
     * Must run after setContentView; unless ads are removed, it shows both containers, adds a new
     * banner that takes its unit id from resources, and has AdManager load it.
     */
    public void setupBannerAd() {
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        nativeAdContainer = findViewById(R.id.llForNative);


        if (!AppPrefs.hasNoAds()) {
            adPlaceholder.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);

            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getString(R.string.strBannerAdId));
            adPlaceholder.addView(bannerAd);
            AdManager.loadBanner(this, bannerAd);
        } else {
            // With ads removed, both containers are collapsed so they take no space.
            adPlaceholder.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    /**
     * All four views share this activity as their listener, and bindViews must have run first or
     * these calls throw.
     */
    void setClickListeners() {

        namesAppButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);


    }

    // Date Calculation

    boolean isNewDay;

    /**
     * Picks the name to show: a random id on a new day, otherwise the id saved in preferences. It
     * then stores the id, name and meaning for other screens and the widget.
     */
    public void updateDailyName() {
        // The day of the year last saved, as a string; the default "0" marks that no day has been
        // saved yet.
        String lastSavedDay = AppPrefs.getStringPref("PrayerSettingValue.lastSavedDay", "0");

        Log.e("lastSavedDay", String.valueOf(lastSavedDay));

        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

        // True unless the saved day equals today and is not "0". For example, saved "45" with
        // today 45 gives false, while saved "45" with today 46, or nothing saved, gives true. Only
        // the day of the year is compared, not the year.
        isNewDay = (lastSavedDay.equals(currentDay + "") && !lastSavedDay.equals("0")) ? false : true;

        Log.e("isNewDay", String.valueOf(isNewDay));

        // The id saved last, default 1; parseInt throws if the stored text is not a number.
        int countName = Integer.parseInt(AppPrefs.getStringPref("allah_names", "1"));

        Random rand = new Random();
        // An id from 1 to 99.
        int countRandom = rand.nextInt(99) + 1;

        if (isNewDay) {
            // This class only stores values from 1 to 99 here, or the default 1, so on a new day
            // this branch runs; the else branch only resets the stored id to 1 and loads nothing.
            if (countName <= 99) {

                loadNameById(countRandom);
                loadNameForLanguage();

                Log.e("countRandom=)", String.valueOf(countRandom));
                Log.e("count==)1", String.valueOf(countName + 1));

                // The new id is saved under two keys, allah_names being the one read back as
                // countName; today's day is saved too, so later resumes today reuse this id.
                AppPrefs.putStringPref("99NamesCount", String.valueOf(countRandom));
                AppPrefs.putStringPref("allah_names", String.valueOf(countRandom));
                AppPrefs.putStringPref("PrayerSettingValue.lastSavedDay", currentDay + "");
                AppPrefs.putStringPref("save_allah_names", savedName);
                AppPrefs.putStringPref("allah_names_meaning", savedMeaning);

            } else {

                AppPrefs.putStringPref("allah_names", String.valueOf(1));
                Log.e("count==Else)", String.valueOf(countRandom));

            }
        } else {

            // Same day: the saved id is reloaded so the stored name follows any language change
            // made since.
            loadNameById(countName);
            loadNameForLanguage();

            AppPrefs.putStringPref("99NamesCount", String.valueOf(countName));
            AppPrefs.putStringPref("save_allah_names", savedName);
            AppPrefs.putStringPref("allah_names_meaning", savedMeaning);
        }
        // Refreshes the home-screen widgets one second later, after the preferences above are
        // written; the Handler posts to the thread that called onResume, and any failure is
        // ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(getApplicationContext());
                    int[] appWidgetIds1 = appWidgetManager1.getAppWidgetIds(new ComponentName(WelcomeScreen.this, SimpleWidgetProvider.class));
                    // onUpdate is called only when at least one widget of this provider exists.
                    if (appWidgetIds1.length > 0) {
                        new SimpleWidgetProvider().onUpdate(WelcomeScreen.this, appWidgetManager1, appWidgetIds1);
                    }
                } catch (Exception e) {
                }


            }
        }, 1000);
    }


    @Override
    public void onBackPressed() {
        // Preferences are reloaded before deciding, so the latest stored flags are used.
        AppPrefs.getInstance(this);
        AppPrefs.loadFlags();
        boolean hasNoAds = AppPrefs.hasNoAds();
        AppPrefs.isFirstDisplay();
        // A value of "1" puts an ad before the exit popup; any other value opens the popup
        // straight away.
        String isNeedToShowAppOpenAd = AppPrefs.appOpenAdDefault;

        Log.e("isNeedToShowAppOpenAd", "====>" + isNeedToShowAppOpenAd);

        if (isNeedToShowAppOpenAd.equals("1")) {


            if (!hasNoAds) {

                // Turns the exit ad off, both in stored preferences and in the static fields,
                // before showOpenAd runs.
                AppPrefs.putBooleanPref(AppPrefs.isExitAdKey, false);
                AppPrefs.isExitAdEnabled = false;
                AppPrefs.putStringPref(AppPrefs.exitAdKey, "0");
                AppPrefs.exitAdValue = "0";

                showOpenAd();
            } else {

                // With ads removed, first display is turned off and the popup opens without any
                // ad.
                AppPrefs.setFirstDisplay(false);

                openExitPopup();
            }

        } else {
            openExitPopup();
        }


    }

    /**
     * Each case sets a dismiss listener that opens its target and then tries an interstitial; when
     * showInterstitial returns false the target opens here at once, and otherwise opening is left
     * to the listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.btn99NamesApp: {

                AdManager.setDismissListener(new AdManager.AdDismissListener() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(WelcomeScreen.this, NameListActivity.class);
                        startActivity(intent);
                    }
                });

                boolean isAdFailedToShow = AdManager.showInterstitial(this, this);
                if (!isAdFailedToShow) {

                    intent = new Intent(this,
                            NameListActivity.class);
                    startActivity(intent);
                }

            }
            break;

            case R.id.rlMoreAppsAd: {

                AdManager.setDismissListener(new AdManager.AdDismissListener() {
                    @Override
                    public void onDismissed() {
                        // Opens a store page through ACTION_VIEW; both paths build the same
                        // intent.
                        Uri uri = Uri
                                .parse("https://play.google.com/store/apps/details?id=com.SampleStudio.IslamicCalFree");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
                boolean isAdFailedToShow = AdManager.showInterstitial(this, this);
                if (!isAdFailedToShow) {

                    Uri uri = Uri
                            .parse("https://play.google.com/store/apps/details?id=com.SampleStudio.IslamicCalFree");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            }
            break;

            case R.id.btnSettings: {


                AdManager.setDismissListener(new AdManager.AdDismissListener() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(WelcomeScreen.this, Settingview.class);
                        startActivity(intent);
                    }
                });
                boolean isAdFailedToShow = AdManager.showInterstitial(this, this);
                if (!isAdFailedToShow) {

                    intent = new Intent(this,
                            Settingview.class);
                    startActivity(intent);
                }

            }
            break;

            case R.id.btnInfo: {

                AdManager.setDismissListener(new AdManager.AdDismissListener() {
                    @Override
                    public void onDismissed() {

                        Intent intent = new Intent(WelcomeScreen.this,
                                InfoActivity.class);
                        // The info screen gets its text from resources and a loadPage value of
                        // "info"; both paths send the same extras.
                        intent.putExtra("infopage", getResources()
                                .getString(R.string.allahnamesinfo));
                        intent.putExtra("loadPage", "info");
                        startActivity(intent);
                    }
                });


                boolean isAdFailedToShow = AdManager.showInterstitial(this, this);
                if (!isAdFailedToShow) {

                    intent = new Intent(WelcomeScreen.this,
                            InfoActivity.class);
                    intent.putExtra("infopage", getResources()
                            .getString(R.string.allahnamesinfo));
                    intent.putExtra("loadPage", "info");
                    startActivity(intent);
                }


            }
            break;


        }

    }

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        super.onCreate(savedInstanceState);



        AdManager.loadSecondInterstitial(this);

        // Applied before setContentView so the layout inflates with this locale's resources;
        // AppPrefs.language still holds whatever it had before loadSettings runs below.
        applyLanguage();

        setContentView(R.layout.welcome_screen);


        // Failures to preload the ad or request a widget update are ignored, so the screen still
        // opens.
        try {
            AdManager.loadSecondInterstitial(this);
            SimpleWidgetProvider.requestUpdate(this);

        } catch (Exception ex) {

        }


        currentActivity = this;

        System.out.println("WORKING>>>> 85");
        System.out.println(PermissionChecker.hasNotificationPermission(this));
        // Notification permission is asked for only on Android 13 and later, and only when it is
        // not granted and the user has not chosen not to be asked again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionChecker.hasNotificationPermission(this))
                if (!NotificationPrefs.isDoNotShowAgain(this))
                    showNotificationPermissionDialog();
        }

        // Consent is requested on every creation; ads start from its callbacks or from consent
        // already stored.
        requestConsentInfo();


        // Restore preferences
        appState = AppPrefs.getInstance(this);


        // Loads settings and flags into AppPrefs' static fields, which applyLanguage reads next.
        AppPrefs.loadSettings();
        AppPrefs.loadFlags();

        // Applied again now that loadSettings has refreshed the language.
        applyLanguage();

        bindViews();
        setClickListeners();


        // The launch intent's URI, if any, is only logged; nothing else here uses it.
        Intent i = getIntent();
        if (i != null) {
            Uri data = i.getData();
            if (data != null)
            {
                String scheme = data.getScheme();
                String schemehost = data.getHost();
                Log.e("Scheme URL ","===?"+scheme);
                Log.e("Scheme URL HOST ","===?"+schemehost);
            }else{
                Log.e("Scheme URL HOST1 ","===?"+"no");
            }
        } else {
            Log.e("Scheme URL HOST2 ","===?"+"no");
        }



        // Runs last, after the layout is bound and the flags are loaded.
        setupBannerAd();
    }

    /**
     * updateDailyName runs on every resume, so each return to this screen reads one more row into
     * nameEntries.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateDailyName();

    }


    /**
     * Replaces the locale in this activity's resource configuration; resources loaded after this
     * use it.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        final Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

}

/*
 * Holds app-wide settings as mutable static fields and saves selected values as strings in one
 * private SharedPreferences file. getInstance must run once before any read or write, because it
 * opens the preferences and the shared editor that getString and putString use.
 * refreshDailyCounters resets the stored download counters when the day changes and loads them
 * into the static int fields. Other code then reads the counts from those fields rather than from
 * storage.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is a singleton class. This is used to store application wide values.
 */
public class AppSettings {

    /**
     * Set only by the first getInstance call; contexts passed to later calls are ignored.
     */
    static Context appContext;

    /**
     * Creation of Instance of Singleton Class.
     */
    static AppSettings instance;

    /**
     * Two variables for storing values in app storage
     */
    public static SharedPreferences prefs;
    /**
     * A single editor is shared by every putString call, and each call commits right away.
     */
    public static SharedPreferences.Editor editor;
    public static Boolean isQuranEnabled = false;
    public static Boolean isSearchEnabled = false;
    public static String currentQuery = "";
    public static Boolean isHighlighted = false;
    public static String searchQuery = "";
    public static String selectedLanguage ="";
    public static String quranSaveDate = "";

    /**
     * Selected Settings for app behaviour
     */

    //Quran Recitation

    public static String selectedBook = "";
    public static int selectedRecitation = 1;
    public static String recitationPosKey = "recitationpos";

    //QuranView

    public static Boolean isQuranTextShown = false;
    public static Boolean isArabicShown = false;
    public static Boolean isUrduShown = false;
    public static Boolean isTranslationShown = false;
    public static Boolean isTafsirShown = false;
    public static String currentSura = "";
    public static int currentAya = 0;

    /**
     * Key names for storing values in shared preferences
     */


    public static String copyQuranDbKey = "isCopyQuranDB";
    public static String isEnglishKey = "isenglish";
    public static Boolean isEnglish = true;

    public static String quranDbVersionKey = "QuranDBVersion";
    public static String quranDbVersion = "1";
    public static String arabicTextSizeKey = "arbictextsize";
    public static String translationTextSizeKey = "transtextsize";
    public static String languageFirstIdKey = "languagefirstid";
    public static String languageSecondIdKey = "languagesecondid";
    public static String searchLanguageIdKey = "searchlanguageid";
    public static String languageFirstId = "54";
    public static String languageSecondId = "54";
    public static String searchLanguage = "";


    public static String moon = "";
    public static String isMoonKey = "ismoon";
    public static Boolean isMoon = false;

    public static String recitationName = "";
    public static int arabicTextSize = 14;
    public static int translationTextSize = 14;
    public static Boolean isShowQuranText = false;
    public static Boolean isShowText = false;
    public static String showQuranTextKey = "isshowqurantext";
    public static String showTextKey = "isshowtext";
    public static String showText = "";
    public static Boolean isDownloadEnabled = true;
    public static Boolean isPlayEnabled = true;
    public static Boolean isAudioEnabled = true;

    /**
     * Variables for controlling user access and daily downloads limit
     */
    public static int tempSuraCount = 0;
    public static int tempAyaCount = 0;


    public static String suraDownloadKey = "suradownload";
    public static String ayaDownloadKey = "ayadownload";
    public static String languageADownloadKey = "languageadownload";
    public static String playBabyNameCountKey = "playbabynamecount";
    /**
     * Filled by refreshDailyCounters from the stored strings; each stays 0 until that method runs.
     */
    public static int suraDownloads = 0;
    public static int ayaDownloads = 0;
    public static int languageADownloads = 0;
    public static int playBabyNameCount = 0;
    public static String quranSaveDateKey = "quransavedate";
    public static String dateKey = "";
    public static Boolean isArabicEnglish = false;
    public static String isArabicEnglishKey = "isArabic_English";
    public static Boolean isArabicUrdu = false;
    public static String isArabicUrduKey = "isArabic_Urdu";
    public static String showQuranInfoKey = "showQuranInfo";
    public static Boolean showQuranInfo = true;


    /**
     * Initialize SharedPref and return object of class
     *
     * @param ctx context
     */
    public static AppSettings getInstance(Context ctx) {
        // Only the first call initialises. A later call with a different context still returns the
        // original instance, bound to the first context.
        if (instance == null) {
            appContext = ctx;
            prefs = appContext.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            editor = prefs.edit();
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Reads straight from prefs. Calling this before getInstance throws NullPointerException,
     * because prefs is still null at that point.
     */
    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void refreshDailyCounters() {
        // The stored day is read back into quranSaveDateKey, replacing that field's value. An
        // empty result means no day has been saved yet.
        quranSaveDateKey = getString(dateKey, "");
        // The yyyy-MM-dd pattern makes each value a calendar day with no time part. Parsing both
        // sides gives midnight of each day, so equals and after compare whole days.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // First run: today is recorded and the aya, sura and language counters start at "0".
        if(quranSaveDateKey.toString().equals("")){
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            putString(dateKey, date);
            putString(ayaDownloadKey, "0");
            putString(suraDownloadKey, "0");
            putString(languageADownloadKey, "0");
        }
        else{
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {

                // Counters reset only when today is strictly after the stored day. If the device
                // clock moved back so today is earlier, nothing resets and the stored day is kept.
                // Example: if the stored day is one day before today, the days are not equal and
                // today is after, so the date is updated and the three counters are set to "0".
                if(!myFormat.parse(quranSaveDateKey).equals(myFormat.parse(currentDate))){
                    if(myFormat.parse(currentDate).after(myFormat.parse(quranSaveDateKey))) {
                        putString(dateKey, currentDate);
                        putString(ayaDownloadKey, "0");
                        putString(suraDownloadKey, "0");
                        putString(languageADownloadKey, "0");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Each counter is parsed from its stored string, with "0" as the default. A non-numeric
        // stored value makes Integer.parseInt throw NumberFormatException. playBabyNameCount is
        // loaded here but never reset by the daily rollover above.
        ayaDownloads = Integer.parseInt(getString(ayaDownloadKey,"0"));
        suraDownloads = Integer.parseInt(getString(suraDownloadKey,"0"));
        languageADownloads = Integer.parseInt(getString(languageADownloadKey,"0"));
        playBabyNameCount = Integer.parseInt(getString(playBabyNameCountKey,"0"));

    }

    /**
     * commit writes synchronously on the calling thread, so the next getString sees the value
     * written here.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}

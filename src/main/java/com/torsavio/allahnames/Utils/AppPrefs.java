/*
 * Static store over one SharedPreferences file, plus public static fields that mirror some stored
 * values. getInstance must run first: it opens the file and creates the single editor that every
 * reader and writer uses, and until then those calls throw a NullPointerException. loadFlags and
 * loadSettings copy stored values into the static fields. Writers put a value and commit at once
 * through that shared editor.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple wrapper class to read/write app preferences
 */
public class AppPrefs {
    /**
     * Set once; later getInstance calls ignore their context and return the same object.
     */
    static AppPrefs instance = null;
    static Context appContext = null;
    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor prefsEditor = null;

    public static String getStringPref(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static AppPrefs getInstance(Context context) {
        if(instance == null) {
            // The context is kept as passed in, not converted to the application context.
            appContext = context;
            prefs = appContext.getSharedPreferences("com.example.allahnames.Utils.GlobalValues", Context.MODE_PRIVATE);
            // One editor is shared by all writers; each writer commits straight after its put, so
            // nothing is left pending.
            prefsEditor = prefs.edit();
            instance = new AppPrefs();
        }
        return instance;
    }

    public static void loadFlags() {
        isFirstTime = getBooleanOrDefault(firstTimeKey, true);
        isExitAdEnabled = getBooleanOrDefault(isExitAdKey, true);
        language = getStringPref(languageKey, "English");
        savedLanguage = getStringPref(saveDeviceLangKey, "English");
        namesCount = getStringPref("99NamesCount1", "1");
        exitAdValue = getStringPref(exitAdKey, "1");
        // The default here is false, while the field itself starts as true before loadFlags runs.
        isCopyDb = getBooleanPref(isCopyDbKey, false);

    }

    public static void loadSettings(){
        savedDate = getStringPref(dateKey, "");
        needNotify = getBooleanOrDefault(needNotifyKey, true);
        // Hour and minute are stored as strings; parseInt throws NumberFormatException if the
        // stored text is not a whole number.
        hour = Integer.parseInt(getStringPref(timeHourKey, "15"));
        minute = Integer.parseInt(getStringPref(timeMinuteKey, "30"));
        isAlarmFirstTime = getBooleanOrDefault(alarmFirstTimeKey, false);
    }

    /**
     * The Boolean default is unboxed, so passing null throws a NullPointerException.
     */
    public static boolean getBooleanPref(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * commit writes synchronously and blocks the calling thread; its success result is discarded.
     */
    public static void putBooleanPref(String key, Boolean val) {
        prefsEditor .putBoolean(key, val);
        prefsEditor.commit();
    }

    public static Boolean isSelected = false;
    public static String isSelectKey = "isSelect";
    public static String isExitAdKey = "isExitAD";
    public static Boolean initialFalseFlag = false;
    public static Boolean secondFalseFlag = false;

    /**
     * These three getters default to false when the key was never written.
     */
    public static boolean isFirstDisplay() {
        return prefs.getBoolean("isFirstDisplay", false);
    }
    public static boolean isFirst() {
        return prefs.getBoolean("isFirst", false);
    }
    public static boolean hasNoAds() {
        return prefs.getBoolean("noads", false);
    }
    public static void setFirstDisplay(Boolean isFirstDisplay) {
        prefsEditor.putBoolean("isFirstDisplay", isFirstDisplay).commit();
    }
    public static void setNoAds(Boolean hasNoAds) {
        prefsEditor.putBoolean("noads", hasNoAds).commit();
    }

    public static String firstTimeKey = "strFirstTime";
    public static Boolean isFirstTime = true;
    public static String languageKey = "str_Language";
    public static String loadTimeKey = "strLoadTime";
    public static String fromNotificationKey = "strIsFromNotification";
    public static String fromWidgetsKey = "strIsFromWidgets";
    public static Boolean isExitAdEnabled = true;
    public static String language = "English";
    public static String timeHourKey = "timehour";
    public static String timeMinuteKey = "timeminute";
    /**
     * The key text ends with a space, and it is used exactly as written.
     */
    public static String needNotifyKey = "neednotify ";
    public static String dateKey = "date";
    public static String savedDate;
    public static boolean needNotify = true;
    public static int hour = 15;
    public static int minute = 30;
    public static String alarmFirstTimeKey = "isalarmfirsttime";
    /**
     * Null until loadSettings runs.
     */
    public static Boolean isAlarmFirstTime;
    public static String saveDeviceLangKey = "save_device_lang";
    public static String savedLanguage = "";
    /**
     * Loaded from the literal key "99NamesCount1", which has no key field.
     */
    public static String namesCount = "1";
    public static String appOpenAdKey = "strIsAppOpenAd";
    public static String appOpenAdDefault = "1";
    public static String exitAdKey = "strIsExitAd";
    public static String exitAdValue = "1";
    public static boolean isCopyDb = true;
    public static String isCopyDbKey = "isCopyDB";

    public static void saveBooleanPref(String key,Boolean val){
        prefsEditor.putBoolean(key, val);
        prefsEditor.commit();
    }

    public static void putLongPref(String key, Long val) {
        prefsEditor.putLong(key, val);
        prefsEditor.commit();
    }
    public static void putStringPref(String key, String val) {
        prefsEditor.putString(key, val);
        prefsEditor.commit();
    }

}

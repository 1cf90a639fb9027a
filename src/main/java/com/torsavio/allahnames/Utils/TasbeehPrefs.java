/*
 * Keeps the tasbeeh settings in a private SharedPreferences file behind a lazily created
 * singleton, and mirrors them in public static fields. getInstance must run before anything else,
 * because the static getString and the shared editor depend on the prefs it opens. loadSettings
 * then copies the stored values into the fields, using defaults for absent keys.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import model.DataHelper;

public class TasbeehPrefs {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    static TasbeehPrefs instance = null;
    static Context appContext;
    DataHelper helper=new DataHelper();

    public static String copyDbFlagKey = "isCopyTasbeehDB";
    public static Boolean copyDbDone = false;

    public static String volumeModeKey = "volumemode";
    public static int volumeMode = 1;

    public static String selectedTasbihId = "", currentTasbihId = "";
    public static String tasbihIdKey = "tasbihid";

    public static int counterValue = 0;
    public static String selectCounterKey = "selectCounter";

    public static String arabicTextKey = "isArbicText";
    public static Boolean arabicText = false;

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static TasbeehPrefs getInstance(Context mContext) {

        if (instance == null) {
            appContext = mContext;
            prefs = appContext.getSharedPreferences("IslamicProTasbeeh", Context.MODE_PRIVATE);
            editor = prefs.edit();
            instance = new TasbeehPrefs();
        }
        return instance;
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void loadSettings() {
        copyDbDone = getBoolean(copyDbFlagKey, false);

        // Numbers are stored as strings; parseInt throws NumberFormatException if a stored value
        // is not numeric.
        volumeMode = Integer.parseInt(getString(volumeModeKey, "1"));

        selectedTasbihId = getString(tasbihIdKey, "1");
        // currentTasbihId starts out equal to the saved selection.
        currentTasbihId = selectedTasbihId;

        // counterValue falls back to 29 when no counter has been saved.
        counterValue = Integer.parseInt(getString(selectCounterKey,"29"));

        arabicText = getBoolean(arabicTextKey, false);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and every putString goes through the
        // one shared editor.
        editor.commit();

    }
}

/*
 * Reads the "settingss_pref" file into public static fields that the rest of the app reads
 * directly. Until loadSettings runs, those fields are zero or null, except isDayMode, which starts
 * true. The default text sizes depend on the screen's smallest side in dp; a size that was saved
 * before always overrides them. Each call reopens the file and replaces the shared editor.
 */
package com.torsavio.allahnames.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

public class SettingsLoader {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Never assigned here, so it is 0, which equals Context.MODE_PRIVATE.
     */
    public static int prefsMode;
    public static int rabbnaDuaPosition;
    public static int favouriteDuasPosition;
    public static int totalRabbnaDuas;
    public static int totalFavoriteDuas;
    public static boolean isDayMode=true;
    public static int textSize;
    public static int verseTextSize;
    public static int normalTextSize;
    public static int descriptionTextSize;
    public static int descriptionTextSize1;
    public static int descriptionTextSize2;

    public static boolean isFavourite;
    public static boolean isRabbnaDua;
    public static int duasNo;
    public static int repeatNo;
    public static String tableName, duaNames;

    public static void loadSettings (Context context){

        prefs = context.getSharedPreferences("settingss_pref", prefsMode);
        // The editor is exposed for other writers; this method only reads.
        prefsEditor = prefs.edit();


        rabbnaDuaPosition = prefs.getInt("rabbnaDuaPosition", 0);
        favouriteDuasPosition = prefs.getInt("favouriteDuasPosition", 0);
        totalRabbnaDuas = prefs.getInt("totalRabbnaDuas", 0);
        // The key spells "totalfavoriteDuas" with a lowercase f.
        totalFavoriteDuas = prefs.getInt("totalfavoriteDuas", 0);
        duaNames = prefs.getString("duaNames", "");

        // Falls back to the table name "tbl_data".
        tableName = prefs.getString("tableName", "tbl_data");


        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        Log.e("Device", "Device Size==> height:"+heightPixels+" width:"+widthPixels);

        // the smallest screen side in dp picks the default text sizes
        float smallestSideDp = Math.min(widthPixels / density, heightPixels / density);

        // The 720 dp and 600 dp branches use the same defaults, so in effect the split is at 600
        // dp.
        if (smallestSideDp >= 720f)
        {

            textSize = prefs.getInt("textSize", 18);
            verseTextSize = prefs.getInt("versetextsize", 18);
            normalTextSize = prefs.getInt("normaltextsize", 18);
        }
        else if (smallestSideDp >= 600f)
        {
            textSize = prefs.getInt("textSize", 18);
            verseTextSize = prefs.getInt("versetextsize", 18);
            normalTextSize = prefs.getInt("normaltextsize", 18);
        }
        else
        {
            textSize = prefs.getInt("textSize", 16);
            verseTextSize = prefs.getInt("versetextsize", 16);
            normalTextSize = prefs.getInt("normaltextsize", 16);
        }


        if (smallestSideDp >= 720f)
        {
            descriptionTextSize = prefs.getInt("descriptionTextSize", 45);
            descriptionTextSize1 = prefs.getInt("descriptionTextSize1", 45);
            descriptionTextSize2 = prefs.getInt("descriptionTextSize2", 30);
        }
        else if (smallestSideDp >= 600f)
        {
            descriptionTextSize = prefs.getInt("descriptionTextSize", 45);
            descriptionTextSize1 = prefs.getInt("descriptionTextSize1", 45);
            descriptionTextSize2 = prefs.getInt("descriptionTextSize2", 30);
        }
        else
        {

            // Below 600 dp the description defaults are 35, 26 and 20 instead of 45, 45 and 30.
            descriptionTextSize = prefs.getInt("descriptionTextSize", 35);
            descriptionTextSize1 = prefs.getInt("descriptionTextSize1", 26);
            descriptionTextSize2 = prefs.getInt("descriptionTextSize2", 20);
        }


        isFavourite = prefs.getBoolean("isFavourite", false);
        // The dua list defaults to the Rabbna list rather than favourites.
        isRabbnaDua = prefs.getBoolean("isRabbnaDua", true);
        duasNo = prefs.getInt("duasno", 0);
        repeatNo = prefs.getInt("repeatNo", 0);

        isDayMode = prefs.getBoolean("isdaymode", true);

    }

}

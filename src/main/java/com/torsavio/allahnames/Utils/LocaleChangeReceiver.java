/*
 * Keeps the app's language setting in step with the device language. When the system locale
 * changes, it maps the new language code to one of the app's language names and stores it under
 * AppPrefs.languageKey. It then applies that locale to the given context's resources, with
 * unmapped codes falling back to English. Finally it reloads the AppPrefs flags and asks
 * SimpleWidgetProvider to refresh the widget.
 */
package com.torsavio.allahnames.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleChangeReceiver extends BroadcastReceiver {


    /**
     * Applies the language code to the passed context's resources by setting the configuration's
     * locale field and calling updateConfiguration.
     */
    public void setLocale(String lang, Context context) {
        Locale myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // Two-letter language code of the new default locale; Java reports Indonesian as "in"
            // rather than "id", which is why "in" is matched below.
            String locale = Locale.getDefault().getLanguage();
            System.out.println("LOCAL CHANFES<<<<<<<");
            System.out.println(locale);

            if (locale.equals("en")) {

                AppPrefs.putStringPref(AppPrefs.languageKey, "English");

                setLocale("en", context);

            } else if (locale.equals("ar")) {


                AppPrefs.putStringPref(AppPrefs.languageKey, "Arabic");
                setLocale("ar", context);

            } else if (locale.equals("ms")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Malay");
                setLocale("ms", context);

            } else if (locale.equals("in")) {

                AppPrefs.putStringPref(AppPrefs.languageKey, "Indonation");
                setLocale("in", context);

            } else if (locale.equals("ru")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Russian");
                setLocale("ru", context);


            } else if (locale.equals("fr")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "French");
                setLocale("fr", context);


            } else if (locale.equals("bn")) {

                AppPrefs.putStringPref(AppPrefs.languageKey, "Bangla");
                setLocale("bn", context);

            } else if (locale.equals("tr")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Turkish");
                setLocale("tr", context);

            } else if (locale.equals("ur")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Urdu");
                setLocale("ur", context);

            } else if (locale.equals("fa")) {
                AppPrefs.putStringPref(AppPrefs.languageKey, "Farsi");
                setLocale("fa", context);

            } else {
                AppPrefs.putStringPref(AppPrefs.languageKey, "English");
                setLocale("en", context);
            }
            AppPrefs.loadFlags();
            SimpleWidgetProvider.requestUpdate(context);
        }
    }
}

/*
 * Lets the user pick one of ten app languages from a list of rows, each paired with a checkbox. A
 * tap stores the language name in AppPrefs under languageKey, applies the matching locale and
 * starts WelcomeScreen so the UI is rebuilt in that language. On open, the checkbox of the
 * currently saved language is ticked. The stored names are the same strings that
 * ProVersionActivity compares against, so the two lists must stay in step.
 */
package com.torsavio.allahnames.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.NameRepository;

import java.util.Locale;

public class SetLanguageActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener{

    TextView versionText;
    private Typeface athenaTypeface;

    RelativeLayout backLayout;
    RelativeLayout englishLayout;
    RelativeLayout arabicLayout;
    RelativeLayout malayLayout;
    RelativeLayout indonesianLayout;
    RelativeLayout russianLayout;
    RelativeLayout frenchLayout;
    RelativeLayout banglaLayout;
    RelativeLayout turkishLayout;
    RelativeLayout urduLayout;
    RelativeLayout farsiLayout;
    /**
     * These checkboxes are display-only: onCreate makes them non-clickable, and selection is
     * driven by taps on the row layouts.
     */
    AppCompatCheckBox englishCheck;
    AppCompatCheckBox arabicCheck;
    AppCompatCheckBox malayCheck;
    AppCompatCheckBox indonesianCheck;
    AppCompatCheckBox russianCheck;
    AppCompatCheckBox frenchCheck;
    AppCompatCheckBox banglaCheck;
    AppCompatCheckBox turkishCheck;
    AppCompatCheckBox urduCheck;
    AppCompatCheckBox farsiCheck;
    AppPrefs prefs;

    /**
     * Unchecks all ten boxes and then checks the given one, so at most one box is ever ticked; it
     * also persists str. Because onCreate calls it for the saved language, opening the screen
     * rewrites the same value.
     */
    private void selectLanguage(String str, CheckBox checkBox) {
        englishCheck.setChecked(false);
        arabicCheck.setChecked(false);
        malayCheck.setChecked(false);
        indonesianCheck.setChecked(false);
        russianCheck.setChecked(false);
        frenchCheck.setChecked(false);
        banglaCheck.setChecked(false);
        turkishCheck.setChecked(false);
        urduCheck.setChecked(false);
        farsiCheck.setChecked(false);

        checkBox.setChecked(true);
        AppPrefs.putStringPref(AppPrefs.languageKey, str);
    }



    /**
     * Updates the resources configuration and then starts WelcomeScreen with
     * FLAG_ACTIVITY_CLEAR_TOP. If WelcomeScreen is already in the task, the activities above it,
     * including this one, are closed; otherwise a new WelcomeScreen is pushed on top.
     */
    private void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        Intent refresh = new Intent(SetLanguageActivity.this,WelcomeScreen.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SetLanguageActivity.this.startActivity(refresh);

    }



    /**
     * Replaces the default back behaviour: it reloads the flags, opens WelcomeScreen and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        AppPrefs.loadFlags();

        Intent intent2 = new Intent(SetLanguageActivity.this,WelcomeScreen.class);

        startActivity(intent2);
        finish();

    }

    @Override
    public void onClick(View view) {
        // Each language case saves the name (once inside selectLanguage and once directly) and
        // then applies its code. For example, tapping rl_indo stores "Indonation" and applies
        // "in". Every case returns, so there is no fall-through.
        switch (view.getId()) {
            case R.id.layoutBack:
                onBackPressed();
                return;
            case R.id.rl_Bangla:
                selectLanguage("Bangla", banglaCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Bangla");
                setLocale("bn");
                return;
            case R.id.rl_Farsi:
                selectLanguage("Farsi", farsiCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Farsi");
                setLocale("fa");
                return;
            case R.id.rl_Turkish:
                selectLanguage("Turkish", turkishCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Turkish");
                setLocale("tr");
                return;
            case R.id.rl_Urdu:
                selectLanguage("Urdu", urduCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Urdu");
                setLocale("ur");
                return;
            case R.id.rl_arabic:
                selectLanguage("Arabic", arabicCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Arabic");
                setLocale("ar");
                return;
            case R.id.rlEnglish:
                selectLanguage("English", englishCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"English");
                setLocale("en");
                return;
            case R.id.rl_french:
                selectLanguage("French", frenchCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"French");
                setLocale("fr");
                return;
            case R.id.rl_indo:
                selectLanguage("Indonation", indonesianCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Indonation");
                setLocale("in");
                return;
            case R.id.rl_malay:
                selectLanguage("Malay", malayCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Malay");
                setLocale("ms");
                return;
            case R.id.rl_russian:
                selectLanguage("Russian", russianCheck);
                AppPrefs.putStringPref(AppPrefs.languageKey,"Russian");
                setLocale("ru");
                return;
            default:
                return;
        }


    }

    /**
     * On each configuration change, a NameRepository is built with the application context and a
     * log line is written.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NameRepository nameRepository=new NameRepository(getApplicationContext());
        Log.i("configuration","changes");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);



        versionText = (TextView) findViewById(R.id.textViewVersionAndCode);



        // The typeface is loaded from the assets file and applied only to the version label.
        athenaTypeface = Typeface.createFromAsset(getAssets(), "new_athena_unicode.ttf");
        versionText.setTypeface(athenaTypeface);
        versionText.setText("Version :  (-1)");


        // AppPrefs.language is read further below, after this getInstance and loadFlags pair.
        prefs = AppPrefs.getInstance(this);
        AppPrefs.loadFlags();

        AppPrefs.putStringPref(AppPrefs.appOpenAdKey,"1");
        AppPrefs.appOpenAdDefault="1";
        backLayout=(RelativeLayout)findViewById(R.id.layoutBack);


        englishLayout = (RelativeLayout) findViewById(R.id.rlEnglish);
        arabicLayout = (RelativeLayout)findViewById(R.id.rl_arabic);
        malayLayout = (RelativeLayout)findViewById(R.id.rl_malay);
        indonesianLayout = (RelativeLayout) findViewById(R.id.rl_indo);
        russianLayout = (RelativeLayout) findViewById(R.id.rl_russian);
        frenchLayout = (RelativeLayout) findViewById(R.id.rl_french);
        banglaLayout = (RelativeLayout) findViewById(R.id.rl_Bangla);
        turkishLayout = (RelativeLayout) findViewById(R.id.rl_Turkish);
        urduLayout = (RelativeLayout) findViewById(R.id.rl_Urdu);
        farsiLayout = (RelativeLayout) findViewById(R.id.rl_Farsi);


        englishCheck = (AppCompatCheckBox) findViewById(R.id.check_english);
        arabicCheck = (AppCompatCheckBox) findViewById(R.id.check_arabic);
        malayCheck = (AppCompatCheckBox) findViewById(R.id.check_malay);
        indonesianCheck = (AppCompatCheckBox) findViewById(R.id.check_indo);
        russianCheck = (AppCompatCheckBox) findViewById(R.id.check_russian);
        frenchCheck = (AppCompatCheckBox) findViewById(R.id.check_french);
        banglaCheck = (AppCompatCheckBox) findViewById(R.id.check_Bangla);
        turkishCheck = (AppCompatCheckBox) findViewById(R.id.check_Turkish);
        urduCheck = (AppCompatCheckBox) findViewById(R.id.check_Urdu);
        farsiCheck = (AppCompatCheckBox) findViewById(R.id.check_Farsi);

        // Making the checkboxes non-clickable sends taps to the surrounding row layouts, whose
        // listeners are set at the end of onCreate.
        englishCheck.setClickable(false);
        arabicCheck.setClickable(false);
        malayCheck.setClickable(false);
        indonesianCheck.setClickable(false);
        russianCheck.setClickable(false);
        frenchCheck.setClickable(false);
        banglaCheck.setClickable(false);
        turkishCheck.setClickable(false);
        urduCheck.setClickable(false);
        farsiCheck.setClickable(false);


        // Ticks the box for the saved name; if the value matches none of the ten names, every box
        // stays unchecked.
        if (AppPrefs.language.equals("English")) {
            selectLanguage("English", englishCheck);
        }else if (AppPrefs.language.equals("Arabic")) {
            selectLanguage("Arabic", arabicCheck);
        }else if (AppPrefs.language.equals("Malay")) {
            selectLanguage("Malay", malayCheck);
        }else if (AppPrefs.language.equals("Indonation")) {
            selectLanguage("Indonation", indonesianCheck);
        }else if (AppPrefs.language.equals("Russian")) {
            selectLanguage("Russian", russianCheck);
        }else if (AppPrefs.language.equals("French")) {
            selectLanguage("French", frenchCheck);
        }else if (AppPrefs.language.equals("Bangla")) {
            selectLanguage("Bangla", banglaCheck);
        }else if (AppPrefs.language.equals("Turkish")) {
            selectLanguage("Turkish", turkishCheck);
        }else if (AppPrefs.language.equals("Urdu")) {
            selectLanguage("Urdu", urduCheck);
        }else if (AppPrefs.language.equals("Farsi")) {
            selectLanguage("Farsi", farsiCheck);
        }


        backLayout.setOnClickListener(this);

        englishLayout.setOnClickListener(this);
        arabicLayout.setOnClickListener(this);
        malayLayout.setOnClickListener(this);
        indonesianLayout.setOnClickListener(this);
        russianLayout.setOnClickListener(this);
        frenchLayout.setOnClickListener(this);
        banglaLayout.setOnClickListener(this);
        turkishLayout.setOnClickListener(this);
        urduLayout.setOnClickListener(this);
        farsiLayout.setOnClickListener(this);

    }

    /**
     * System.gc() is only a request to the runtime and is issued before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}

/*
 * Shows a promotional page. The download button or its row opens an external page whose address
 * comes from resources, and the back row closes the screen. The saved language is applied before
 * the layout inflates, so its strings appear in that language.
 */
package com.torsavio.allahnames.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AppPrefs;

import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

public class MoreActivity extends AppCompatActivity implements View.OnClickListener {

    private Button downloadButton;
    private RelativeLayout downloadLayout;
    private RelativeLayout backLayout;

    private void initViews() {
    }

    /**
     * Maps the stored language name to a locale code, for example "French" to "fr". An unlisted
     * name matches no branch and keeps the current locale.
     */
    private void applySavedLanguage() {
        // checking lang preference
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
     * Changes the locale on the shared Resources configuration, so only views inflated afterwards
     * use it.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but the three ids differ, so each click runs at most one
        // action.
        int getId = v.getId();
        // The download button and its row both open the page.
        if (getId == R.id.rlDownloadNow || getId == R.id.btnDownlaodNow) {
            // The resource string is parsed as a URI, and ACTION_VIEW lets the system pick an app
            // that can open it.
            Uri uri = Uri.parse(getResources().getString(R.string.strGoMorePage));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
        if (getId == R.id.rlbackview) {
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with the chosen locale.
        applySavedLanguage();
        setContentView(R.layout.fragment_more);
        initViews();

        downloadButton = (Button) findViewById(R.id.btnDownlaodNow);
        downloadLayout = (RelativeLayout) findViewById(R.id.rlDownloadNow);
        backLayout = (RelativeLayout) findViewById(R.id.rlbackview);

        // All three views share this activity as their listener, and onClick tells them apart by
        // id.
        downloadButton.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }


}

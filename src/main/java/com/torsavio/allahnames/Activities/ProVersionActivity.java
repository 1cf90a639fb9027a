/*
 * Shows the upgrade screen: it applies the saved language's locale before inflating the layout,
 * creates a BillingManager, logs a screen event to Firebase Analytics and then shows either the
 * buy button or a locked checkbox depending on AppPrefs.hasNoAds(). Clicks on buy, restore and
 * cancel all go through onClick. Cancel and the back key both open NameListActivity and finish
 * this screen. AppPrefs is static shared state, so every read of its flags here is preceded by
 * getInstance(context) and loadFlags().
 */
package com.torsavio.allahnames.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.BillingManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class ProVersionActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener{

    RelativeLayout headerLayout ;
    AppPrefs prefs;
    RelativeLayout restoreLayout;
    TextView restoreLabel;
    Button buyButton;
    CheckBox proCheckBox;
    TextView priceLabel;
    RelativeLayout cancelLayout ;


    Context context;
    BillingManager billing;

    /**
     * Must run after setContentView, or every findViewById returns null; cancelLayout is looked up
     * separately in onCreate.
     */
    private void initViews()
    {
        headerLayout = (RelativeLayout)findViewById(R.id.rlHeader);
        restoreLayout = (RelativeLayout)findViewById(R.id.rlRestore);
        buyButton = (Button)findViewById(R.id.btnBuy);
        proCheckBox = (CheckBox)findViewById(R.id.checkbox);
        restoreLabel = (TextView)findViewById(R.id.lblRestore);
        priceLabel  = (TextView)findViewById(R.id.lblPrice);

        context = this;
    }
    /**
     * Reloads the flags so that a purchase recorded since the last load is reflected. When no-ads
     * is set, the buy button and price are hidden and the checkbox is shown but not clickable, as
     * a plain indicator; otherwise the checkbox is hidden and the buy button is re-enabled.
     */
    private void updateProState() {

        AppPrefs.getInstance(this);
        AppPrefs.loadFlags();

        boolean noAds = AppPrefs.hasNoAds();
        System.out.println("TRACKING<<<<<");
        System.out.println(noAds);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (noAds) {
            buyButton.setVisibility(View.GONE);
            proCheckBox.setVisibility(View.VISIBLE);
            proCheckBox.setClickable(false);
            priceLabel.setVisibility(View.GONE);


        } else {
            proCheckBox.setVisibility(View.GONE);
            buyButton.setClickable(true);
            buyButton.setEnabled(true);
            buyButton.setBackgroundResource(R.drawable.buy);

        }
        // Runs in both branches, so the label text always comes from BillingManager's static
        // purchaseToken field, even when the label is hidden.
        priceLabel.setText(BillingManager.purchaseToken);

    }

    /**
     * Changes the shared Resources configuration, so only strings resolved afterwards use the new
     * language; onCreate calls it before setContentView for that reason.
     */
    public void setLocale(String language) {
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics displayMetricsI = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetricsI);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Both branches open NameListActivity and finish this screen; only the no-ads branch also
     * shows the success toast and writes the flag as true again.
     */
    @Override
    public void onBackPressed() {
        if(AppPrefs.hasNoAds()){

            Toast.makeText(this,getString(R.string.txt_inapp_success),Toast.LENGTH_LONG).show();
            AppPrefs.getInstance(context);
            AppPrefs.setNoAds(true);

            AppPrefs.loadFlags();
            Intent intent2 = new Intent(ProVersionActivity.this,NameListActivity.class);

            startActivity(intent2);

            finish();

        }else {
            AppPrefs.getInstance(this);
            // Reports RESULT_OK or RESULT_CANCELED from the no-ads flag to any caller that started
            // this screen for a result.
            setResult(AppPrefs.hasNoAds() ? RESULT_OK : RESULT_CANCELED);

            AppPrefs.loadFlags();

            Intent intent2 = new Intent(ProVersionActivity.this, NameListActivity.class);

            startActivity(intent2);
            finish();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btnBuy:
                // Each buy tap builds a fresh BillingManager, replacing the one from onCreate; the
                // restore case uses whichever instance billing holds at that moment.
                billing = new BillingManager(this, this);
                billing.launchRemoveAdsPurchase();



                break;

            case R.id.rlRestore:

                billing.restorePurchases();

                break;

            case R.id.rlcancel:

                onBackPressed();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        // Maps the stored language name to a locale code, for example "Malay" to "ms". The names
        // must match the strings SetLanguageActivity saves exactly, including "Indonation". Any
        // other value leaves the current locale unchanged.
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


        // Inflated after setLocale so the layout picks up the localized strings.
        setContentView(R.layout.activity_proversion);
        billing = new BillingManager(this, this);

        AppPrefs.getInstance(this);
        AppPrefs.loadFlags();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics. getInstance(ProVersionActivity.this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME,ProVersionActivity.class.getSimpleName());
        mFirebaseAnalytics.logEvent("UpgradePro_pg", params);

        prefs = AppPrefs.getInstance(this);
        AppPrefs.loadFlags();

        initViews();
        // Writes "1" under appOpenAdKey and mirrors it in the static default, as the other screens
        // do.
        AppPrefs.putStringPref(AppPrefs.appOpenAdKey,"1");
        AppPrefs.appOpenAdDefault="1";

        restoreLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        cancelLayout = (RelativeLayout) findViewById(R.id.rlcancel);
        cancelLayout.setOnClickListener(this);

        // Must follow initViews because it touches the buy button, checkbox and price label.
        updateProState();

        System.out.println("PRINTING<<<");
        System.out.println(BillingManager.purchaseToken);



    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}

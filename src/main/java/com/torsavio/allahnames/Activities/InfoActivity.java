/*
 * Shows a bundled HTML page in a WebView, chosen by two launch extras: loadPage selects the asset
 * folder and infopage the file. The saved language is applied before inflation. initViews then
 * wires the footer links and either builds a banner ad or hides the ad areas, depending on the
 * no-ads flag. Back offers an interstitial and then returns to WelcomeScreen whether or not the ad
 * appeared.
 */
package com.torsavio.allahnames.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.NameRepository;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import com.google.android.gms.ads.AdView;
import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity implements View.OnClickListener {

    TextView moreAppsView, titleView;
    ImageView backIcon;
    private AdView bannerAd;

    String pageName, pageType;
    WebView webView;
    public static Typeface titleTypeface;
    AppPrefs prefs;
    RelativeLayout footerLayout;

    TextView privacyPolicyView, termsView;

    LinearLayout nativeAdLayout;
    private FrameLayout adContainer;


    /**
     * Besides finding views, this writes "1" under the app-open-ad key and mirrors it in
     * appOpenAdDefault, so opening this page changes that stored flag. setupAds runs last because
     * it uses the ad views looked up above.
     */
    private void initViews() {
        prefs = AppPrefs.getInstance(this);
        AppPrefs.loadFlags();
        AppPrefs.putStringPref(AppPrefs.appOpenAdKey, "1");
        AppPrefs.appOpenAdDefault = "1";
        footerLayout = (RelativeLayout) findViewById(R.id.rlForFooter);

        moreAppsView = (TextView) findViewById(R.id.lblMoreApps);
        titleView = (TextView) findViewById(R.id.lblAllahTitle1);

        privacyPolicyView = (TextView) findViewById(R.id.lblPrivacyPolicy);
        termsView = (TextView) findViewById(R.id.lblTermsCondition);

        adContainer = findViewById(R.id.fl_adplaceholder);

        nativeAdLayout = findViewById(R.id.llForNative);

        // Loaded from the app's assets on every open and stored in a static field, so it outlives
        // this instance.
        titleTypeface = Typeface.createFromAsset(this.getAssets(), "infopages/Dosis-ExtraBold.otf");

        titleView.setTypeface(titleTypeface);

        privacyPolicyView.setOnClickListener(this);
        termsView.setOnClickListener(this);

           setupAds();

    }

    /**
     * Creates the banner in code, sets its unit id from resources, adds it to the placeholder and
     * leaves loading to AdManager. When the no-ads flag is set, both ad areas use GONE, so they
     * take no layout space.
     */
    public void setupAds() {

        if (!AppPrefs.hasNoAds()) {

            adContainer.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.VISIBLE);


            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getString(R.string.strBannerAdId));
            adContainer.addView(bannerAd);
            AdManager.loadBanner(this, bannerAd);
        } else {

            adContainer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Replaces the Resources configuration's locale; it only affects views inflated afterwards,
     * which is why onCreate calls it before setContentView.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    /**
     * The dismiss listener and the no-ad branch both reload flags and start WelcomeScreen. In
     * either case leaving this page opens the welcome screen rather than just closing.
     */
    @Override
    public void onBackPressed() {
        AdManager.setDismissListener(new AdManager.AdDismissListener() {
            @Override
            public void onDismissed() {
                AppPrefs.loadFlags();
                startActivity(new Intent(InfoActivity.this, WelcomeScreen.class));
                finish();
            }
        });
        if (!AdManager.showInterstitial(this, this)) {
            AppPrefs.loadFlags();
            startActivity(new Intent(this, WelcomeScreen.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {


        // The back arrow and the more-apps label are wired in onCreate, while the two legal links
        // are wired in initViews; all of them dispatch here by id.
        switch (v.getId()) {
            case R.id.imageView:
                onBackPressed();
                break;
            case R.id.lblMoreApps:


                Uri myUri = Uri.parse("https://moreapps.example");
                Intent intentM = new Intent(Intent.ACTION_VIEW, myUri);
                startActivity(intentM);

                break;
            case R.id.lblPrivacyPolicy:
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.strPrivacyLink)));
                // The BROWSABLE category limits matches to activities that accept links opened
                // from a browser.
                privacyIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(privacyIntent);
                break;
            case R.id.lblTermsCondition:
                Intent termIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.strTermsLink)));
                termIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(termIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The repository is built only for its constructor's effects; no reference to it is kept.
        new NameRepository(getApplicationContext());
        Log.i("configuration", "changes");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same language-to-locale mapping as in the other screens; a name outside the list keeps
        // the current locale.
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

        setContentView(R.layout.activity_info);

        initViews();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        Bundle bundle = new Bundle();
        bundle.putString("screen_name", InfoActivity.class.getSimpleName());
        mFirebaseAnalytics.logEvent("NamesInfo_pg", bundle);

        if (getIntent().getExtras() != null) {
            pageName = getIntent().getExtras().getString("infopage");
            pageType = getIntent().getExtras().getString("loadPage");

        }
        backIcon = (ImageView) findViewById(R.id.imageView);
        webView = (WebView) findViewById(R.id.webviewhistory);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A loadPage of "info" reads the file from the infopages asset folder, and any other type
        // reads it from the asset root. For example, loadPage "info" with infopage "x.html" loads
        // infopages/x.html.
        if (pageType.equals("info"))
            webView.loadUrl("file:///android_asset/infopages/" + pageName);
        else
            webView.loadUrl("file:///android_asset/" + pageName);

        // The wide viewport plus overview mode zooms a page that declares a wide layout out to fit
        // the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        moreAppsView.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        moreAppsView.setText(getString(R.string.strMoreApp));

    }

    @Override
    protected void onDestroy() {
        // Only asks the runtime for a collection; it does not force one.
        System.gc();
        super.onDestroy();
    }

}

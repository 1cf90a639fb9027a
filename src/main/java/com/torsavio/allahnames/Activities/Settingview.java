/*
 * Builds the settings screen: a three-tab ViewPager paired with a TabLayout, a version label, and
 * a banner ad that is shown only when the no-ads flag is unset. The back key tries to show an
 * interstitial first and goes to WelcomeScreen either when the ad is dismissed or straight away if
 * none is shown. onCreate logs a Firebase Analytics event and must fill pageTitles before
 * initViews, because the adapter receives that array.
 */
package com.torsavio.allahnames.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import adapters.TitlePagerAdapter;

public class Settingview extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    ViewPager pager;
    TitlePagerAdapter pagerAdapter;
    TabLayout tabLayout;
    CharSequence[] pageTitles;
    /**
     * Must equal the length of pageTitles filled in onCreate, since both are passed to the same
     * adapter.
     */
    int pageCount = 3;
    RelativeLayout backLayout;
    TextView versionText;

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Assigns nativeAdContainer as well as adContainer; loadBannerAd is called at the end of this
     * method and needs both to be set.
     */
    private void initViews() {

        backLayout=(RelativeLayout)findViewById(R.id.layoutBack);
        backLayout.setOnClickListener(this);
        adContainer = findViewById(R.id.fl_adplaceholder);
        nativeAdContainer = findViewById(R.id.llForNative);
        versionText = (TextView) findViewById(R.id.textViewVersionAndCode);


        pagerAdapter = new TitlePagerAdapter(
                getSupportFragmentManager(),
                pageTitles,
                pageCount,
                versionText
        );

        // Configure ViewPager and TabLayout
        pager = (ViewPager) findViewById(R.id.pager);

        // Set the adapter on the ViewPager
        pager.setAdapter(pagerAdapter);

        // Find TabLayout
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#197000"));

        // Links the tabs to the pager, so tab count and selection follow the adapter and page
        // swipes.
        tabLayout.setupWithViewPager(pager);
        versionText.setText("5.6 (98)");
        versionText.setVisibility(View.VISIBLE);
        loadBannerAd();
        // All three callbacks are empty, so page changes trigger nothing beyond the TabLayout
        // sync.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Reloads the flags first. When no-ads is unset, it shows both containers, creates an AdView
     * with the unit id from resources, attaches it and hands it to AdManager to load; otherwise it
     * hides both containers. Any exception is caught and ignored, leaving the containers as they
     * were.
     */
    public void loadBannerAd() {
        try {


            AppPrefs.getInstance(this);
            AppPrefs.loadFlags();


            if (!AppPrefs.hasNoAds()) {
                adContainer.setVisibility(View.VISIBLE); // Show container
                nativeAdContainer.setVisibility(View.VISIBLE); // Show container
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.strBannerAdId));
                adContainer.addView(adView);


                AdManager.loadBanner(this, adView);
            } else {

                adContainer.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * The dismiss listener is registered before the interstitial is attempted, so it is in place
     * when the ad closes. If showInterstitial returns false, the same prefs update and navigation
     * run immediately instead.
     */
    @Override
    public void onBackPressed() {

        AdManager.setDismissListener(() -> {

            AppPrefs.loadFlags();
            AppPrefs.putStringPref(AppPrefs.appOpenAdKey, "1");
            AppPrefs.appOpenAdDefault = "1";



            startActivity(new Intent(this, WelcomeScreen.class));
            finish();
        });

        if (!AdManager.showInterstitial(this, this)) {
            AppPrefs.loadFlags();
            AppPrefs.putStringPref(AppPrefs.appOpenAdKey, "1");
            AppPrefs.appOpenAdDefault = "1";
            startActivity(new Intent(this, WelcomeScreen.class));
            finish();
        }
    }

    LinearLayout nativeAdContainer;
    @Override
    public void onClick(View view) {
        // Compares view ids, so only the back row triggers navigation.
        if (view.getId() == backLayout.getId()) {
            onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_view);


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics. getInstance(Settingview.this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME,Settingview.class.getSimpleName());
        mFirebaseAnalytics.logEvent("AND_Settings_Pg", params);



        // Three titles in the order notification, settings, policies, matching pageCount; they are
        // resolved from resources, so they follow the current locale.
        pageTitles = new CharSequence[3];
        pageTitles[0] = getResources().getString(R.string.strNotification);
        pageTitles[1] = getResources().getString(R.string.strSettings);
        pageTitles[2] = getResources().getString(R.string.policies);

        initViews();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}

/*
 * Launch screen that shows an app-open ad when the ad is enabled, the device is online and ads
 * have not been removed, then opens the names list with a description screen on top. loadAndShowAd
 * chooses the route, and the ad's full-screen callbacks and the load-failure callback each lead to
 * openNameList. A load can finish while the app is in the background, so the load callbacks act
 * only when the activity is at least STARTED. Otherwise they set loadEndedAway, and onRestart
 * resumes with the stored ad or goes on to the list.
 */
package com.torsavio.allahnames.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdsSettingsUtil;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.SimpleWidgetProvider;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashActivityNormal extends androidx.appcompat.app.AppCompatActivity {
    Context context;
    ImageView splashImage;
    LinearLayout textLayout;
    private AppOpenAd interstitialAd;
    /**
     * Whether the ad is on screen; only the full-screen callbacks set and clear it.
     */
    private boolean adShowing = false;
    /** Set when the load ends while the app is left, so onRestart carries on from there. */
    private boolean loadEndedAway = false;

    /**
     * Goes to openNameList at once when the ad is disabled, the device is offline or ads are
     * removed. An exception on the way writes the first-run marker to myPrefs and still opens the
     * list.
     */
    private void loadAndShowAd() {
        SharedPreferences sharedPreferences =
                getSharedPreferences("myPrefs", MODE_PRIVATE);

        try {
            MobileAds.initialize(context);
            AppPrefs.getInstance(context);

            if (!AdsSettingsUtil.isAppOpenAdEnabled(getApplicationContext())) {
                openNameList();
                return;
            }

            if (isNetworkAvailable() && !AppPrefs.hasNoAds()) {

                AdRequest adRequest = new AdRequest.Builder().build();

                AppOpenAd.load(
                        context,
                        "YOUR_AD_UNIT_ID",
                        adRequest,
                        new AppOpenAd.AppOpenAdLoadCallback() {

                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                // Left by back or closed meanwhile: nothing to show or open.
                                if (isFinishing() || isDestroyed()) return;
                                // Stored before showing so that onRestart can show it later if the
                                // activity was stopped when the load finished.
                                interstitialAd = ad;

                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Ad showed
                                        adShowing = true;

                                        // While the ad covers the screen, the splash image is
                                        // hidden and the text layout is shown beneath it.
                                        splashImage.setVisibility(View.INVISIBLE);

                                        textLayout.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Ad closed
                                        adShowing = false;
                                        // Cleared once the ad has closed so the reference is not
                                        // reused.
                                        interstitialAd = null;
                                        openNameList();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Ad failed to show
                                        adShowing = false;
                                        interstitialAd = null;
                                        openNameList();
                                    }
                                });

                                // Showing while stopped is deferred. For example, the user presses
                                // Home during a slow load, so onAdLoaded arrives below STARTED and
                                // sets loadEndedAway. Returning to the app then triggers
                                // onRestart, which shows the stored ad.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) interstitialAd.show(SplashActivityNormal.this);
                                else loadEndedAway = true;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Ad failed to load: continue without it
                                if (isFinishing() || isDestroyed()) return;
                                // Same deferral as in onAdLoaded. interstitialAd stays null on
                                // this path, so onRestart opens the list instead of showing an ad.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) openNameList();
                                else loadEndedAway = true;
                            }
                        }
                );

            } else {
                openNameList();
            }

        } catch (Exception e) {
            sharedPreferences.edit().putString("IS_FIRST539", "NO").apply();
            openNameList();
        }
    }
    /**
     * Widget refresh errors are swallowed so they cannot interrupt navigation.
     */
    private void updateWidget() {
        try {
            SimpleWidgetProvider.requestUpdate(SplashActivityNormal.this);
        } catch (Exception e) {

        }
    }
    /**
     * Starts NameListActivity and then DescriptionActivity, so the description is on top and back
     * returns to the list, then finishes the splash. The widget refresh is posted 3000 ms later on
     * the main looper, after this activity has finished.
     */
    private void openNameList() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            updateWidget();
        },3000); // 3 second delay

        // A notification launch reads the name number from AllahNameNumber and also saves it as
        // the allah_names string pref, as "-1" when absent. Other launches forward
        // isFromWidgetsNumber unchanged, which is also -1 when absent.
        if (getIntent().getStringExtra("IS_NOTIFICATION") != null) {
            Intent i;
            i = new Intent(getApplicationContext(), DescriptionActivity.class);
            i.putExtra("isPass", "Yes");
            i.putExtra("isFromWidgets", "1");

            AppPrefs.getInstance(context);
            AppPrefs.putStringPref("allah_names", String.valueOf(getIntent().getIntExtra("AllahNameNumber", -1)));

            i.putExtra("isFromWidgetsNumber", getIntent().getIntExtra("AllahNameNumber", -1));
            Intent in = new Intent(this, NameListActivity.class);
            startActivity(in);
            startActivity(i);

            finish();

        } else {
            Intent i;
            i = new Intent(getApplicationContext(), DescriptionActivity.class);
            i.putExtra("isPass", "Yes");
            i.putExtra("isFromWidgets", "1");
            i.putExtra("isFromWidgetsNumber", getIntent().getIntExtra("isFromWidgetsNumber", -1));
            Intent namelist = new Intent(this, NameListActivity.class);
            startActivity(namelist);
            startActivity(i);
            finish();
        }
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The application context, not the activity, is what gets passed to MobileAds
        // initialization and the ad load.
        context = getApplicationContext();
        splashImage = findViewById(R.id.imagesplash);
        textLayout = findViewById(R.id.linear_showText);
        // Starting state: splash image visible, text hidden until an ad is shown.
        textLayout.setVisibility(View.INVISIBLE);
        splashImage.setVisibility(View.VISIBLE);


        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadAndShowAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Acts only when a load finished while the activity was stopped. The flag is cleared
        // first, so a later restart does not repeat the handoff.
        if (!loadEndedAway) return;
        loadEndedAway = false;
        if (interstitialAd != null) interstitialAd.show(this);
        else openNameList();
    }


}

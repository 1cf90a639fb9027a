/*
 * Shows a full-screen app open ad when the app as a whole returns to the foreground. The
 * constructor registers for process lifecycle events and for every activity's callbacks, which
 * keep currentActivity up to date. onStart decides whether an ad is due from the no-ads
 * preference, a global flag, audio playback, the current screen and a stored from-notification
 * marker. showAdIfAvailable then either shows the cached ad after a delay or loads one. The ad and
 * the is-showing flag are static, so all instances share them, and dismissing or failing to show
 * an ad starts the next load.
 */
package com.torsavio.allahnames.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.OnLifecycleEvent;

import com.torsavio.allahnames.Activities.NameListActivity;
import com.torsavio.allahnames.Activities.SplashActivity;
import com.torsavio.allahnames.Activities.WelcomeScreen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads and shows app open ads when the app comes to the foreground. */
public class AppOpenManager implements androidx.lifecycle.LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Refreshed from the no-ads preference on each onStart.
     */
    private Boolean isPro = false;

    private static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Set only by a successful load and cleared on dismissal, so a non-null value means an ad is
     * ready to show.
     */
    private static AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApplication myApplication;
    private Activity currentActivity;
    /**
     * True from when an ad appears until it is dismissed, which blocks a second show in the
     * meantime.
     */
    private static boolean isShowingAd = false;

    /**
     * Registering for activity callbacks keeps currentActivity pointing at the latest started or
     * resumed screen, and null once that screen stops.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {

        // A failed load leaves appOpenAd unchanged, and nothing retries until loadAd is called
        // again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        // The load finishes later, and appOpenAd is set only in onAdLoaded. A show attempted
        // before then takes the else branch and requests another load.
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {

        try {

            System.out.println("IS PLAYING VALUE>>>>> 1");

            System.out.println("IS PLAYING VALUE>>>>> 2");
            System.out.println("FLAG VALUE>>>>> " );

            // If an ad is on screen, ads are disabled, or none is cached, a load is requested
            // instead. So the first foreground return usually only loads, and a later one shows.
            if (!isShowingAd&&GlobalFlags.isEnabled&&appOpenAd != null) {

                // The show runs 2000 ms later, on whichever activity is current at that moment. It
                // is skipped when the app was left or the screen destroyed meanwhile; the next
                // return to the app schedules it again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentActivity == null || appOpenAd == null) return;

                        FullScreenContentCallback fullScreenContentCallback =
                                new FullScreenContentCallback() {
                                    /**
                                     * Called when fullscreen content is dismissed.
                                     */
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Clearing the used ad before loading makes the next show
                                        // wait for a fresh one.
                                        appOpenAd = null;
                                        isShowingAd = false;

                                        loadAd();
                                    }

                                    /**
                                     * Called when fullscreen content failed to show.
                                     */
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        loadAd();

                                    }

                                    /**
                                     * Called when fullscreen content is shown.
                                     */
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        isShowingAd = true;
                                    }
                                };
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                        appOpenAd.show(currentActivity);
                    }
                }, 2000);

            }else {

                loadAd();

            }

        }catch (Exception e){


        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clears only when the stopping screen is the tracked one. A screen that stops after the
        // next one has started therefore does not wipe the newer reference.
        if (activity == currentActivity) currentActivity = null;
        Log.e("destroyed2", "===>" + "yes");

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

        Log.e("destroyed1", "===>" + "yes");
    }



    @Override
    public void onActivityDestroyed(Activity activity) {
        // Unlike onActivityStopped, this clears the reference whichever screen is destroyed.
        currentActivity = null;
        Log.e("destroyed4", "===>" + "yes");

    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    public void onStart() {

        try {

            AppPrefs.getInstance(currentActivity);

            isPro = AppPrefs.hasNoAds();

            // Defaults to "no" when the key was never written.
            String fromNotificationValue = AppPrefs.getStringPref(AppPrefs.fromNotificationKey,"no");

            if(!GlobalFlags.isEnabled){

                return;
            }

            // Built only for its constructor's effect and not kept. A new NameListActivity is
            // passed when none is stored.
            new AudioPlayerService(currentActivity,AudioPlayerService.nameListActivity == null ? new NameListActivity() :  AudioPlayerService.nameListActivity);

            if(!isPro){

                // No ad on the splash screen or while audio is playing.
                if (!(currentActivity instanceof SplashActivity)&&!AudioPlayerService.mediaPlayer.isPlaying()) {

                    // After a launch from a notification, this start clears the marker instead of
                    // showing an ad, so a later return can show one. On WelcomeScreen the marker
                    // is cleared only when its intent carries the notification extra.
                    if (fromNotificationValue.equals("yes")) {

                        if (currentActivity instanceof WelcomeScreen) {

                            if (currentActivity.getIntent().hasExtra("isFromNotification")){

                                AppPrefs.putStringPref(AppPrefs.fromNotificationKey, "no");
                                Log.e("isPlayingIF", "====>" + "No");
                            }else {

                                Log.e("isPlayingELSE", "====>" + "No");

                            }

                        }else {

                            AppPrefs.putStringPref(AppPrefs.fromNotificationKey, "no");
                            AppPrefs.putStringPref(AppPrefs.fromWidgetsKey, "no");

                        }

                    } else {


                        // The app-open setting read through AdsSettingsUtil can turn off this
                        // background-to-foreground ad.
                        if (!AdsSettingsUtil.isAppOpenBg2FgAdEnabled(myApplication.getApplicationContext())) {
                            return;
                        }

                        showAdIfAvailable();
                        // The stored key and cached default are reset right after the show is
                        // scheduled, not after the ad actually appears.
                        AppPrefs.putStringPref(AppPrefs.appOpenAdKey,"0");
                        AppPrefs.appOpenAdDefault = "0";


                    }

                }else {

                    Log.e("isPlaying", "====>" + "No");

                }

            }

        }catch (Exception e){

            // Any exception during the decision is only logged, and onStart ends at that point.
            Log.e("Crash", "====>" + "YES");
        }
    }

}

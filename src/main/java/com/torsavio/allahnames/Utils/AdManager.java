/*
 * Loads, shows and reloads Google Mobile Ads interstitials and sizes adaptive banners, all through
 * static state shared by every caller. There are two interstitial slots: interstitialAd, paced by
 * the counters in showInterstitial, and secondAd, shown whenever one is loaded. Each load callback
 * stores the ad in its slot. Showing the ad clears the slot so a shown ad is not offered again,
 * and dismissal starts the next load using the saved adContext. GlobalFlags.isEnabled is cleared
 * while a full-screen ad is up and set again on dismissal, and the single dismissListener is told
 * when the caller may continue.
 */
package com.torsavio.allahnames.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {

    /**
     * Counts showInterstitial calls since the last shown ad once a session is active. It is reset
     * to 0 on each show and on every call made before the session starts.
     */
    public static int sessionCounter = 0;
    public static AdDismissListener dismissListener;
    /**
     * Result of the latest showInterstitial call; it is reset to false at the start of each call.
     */
    public static boolean adShown = false;
    public static InterstitialAd interstitialAd;
    /**
     * Application context saved by the load methods, so ad callbacks can start the next load
     * without holding an Activity.
     */
    public static Context adContext;
    /**
     * Becomes true after the first interstitial shows, or on the third call if none could be
     * shown. From then on, showInterstitial paces ads by sessionCounter.
     */
    public static boolean sessionActive = false;
    public static AdRequest adRequest;


    public static InterstitialAd secondAd;

    /**
     * Counts showInterstitial calls made before the session starts; only the second call may show
     * an ad. It is never reset.
     */
    private static int showCount = 0;
    /**
     * Does nothing for ad-free users or with a null context. The application context is kept in
     * adContext so the ad can be reloaded after it is dismissed.
     */
    public static void loadInterstitial(Context context) {
        if(AppPrefs.hasNoAds()){
            return;
        }

        if (context == null) {
            return;
        }
        adContext = context.getApplicationContext();

        adRequest = new AdRequest.Builder().build();
        String adId="YOUR_INTERSTITIAL_AD_UNIT_ID";

        InterstitialAd.load(adContext, adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // The callback parameter shadows the static field, so the class name is needed to
                // store it.
                AdManager.interstitialAd = interstitialAd;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        GlobalFlags.isEnabled = true;
                        if(dismissListener != null){
                            dismissListener.onDismissed();
                        }
                        // Load the next interstitial.
                        loadInterstitial(adContext);
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The unusable ad is dropped for a fresh one, and the caller goes on.
                        AdManager.interstitialAd = null;
                        loadInterstitial(adContext);
                        if(dismissListener != null){
                            dismissListener.onDismissed();
                        }
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        GlobalFlags.isEnabled = false;
                        // Clearing the slot on show rather than on dismiss means a
                        // showInterstitial call made while the ad is up sees null and starts a
                        // load.
                        AdManager.interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // A null slot makes the next showInterstitial call start another load, so a failed
                // load is retried lazily rather than right away.
                interstitialAd = null;
            }
        });
    }

    /**
     * Same flow as loadInterstitial, but for secondAd. showSecondInterstitial later replaces the
     * content callback installed here.
     */
    public static void loadSecondInterstitial(Context context) {
        if(AppPrefs.hasNoAds()){
            return;
        }

        if (context == null) {
            return;
        }
        adContext = context.getApplicationContext();

        adRequest = new AdRequest.Builder().build();
        String adId="YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID";

        InterstitialAd.load(adContext, adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                System.out.println("LA");
                super.onAdLoaded(interstitialAd);
                secondAd = interstitialAd;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        if(dismissListener != null){
                            GlobalFlags.isEnabled = true;
                            dismissListener.onDismissed();
                        }
                        // Load the next interstitial.
                        loadSecondInterstitial(adContext);
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {


                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        GlobalFlags.isEnabled = false;
                        secondAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                secondAd = null;
            }
        });
    }

    /**
     * Adaptive banner width is in dp: screen pixels divided by density, truncated. For example,
     * 1080 px at density 2.75 gives 392. The SDK returns the matching height for the current
     * orientation.
     */
    private static AdSize buildAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Skipped when banner ads are turned off in settings. The size must be set before loadAd, as
     * AdView requires.
     */
    public static void loadBanner(Activity activity, AdView mBanner) {
        if(!AdsSettingsUtil.isBannerAdEnabled( activity.getApplicationContext())) return;
        AdRequest request = new AdRequest.Builder().build();
        mBanner.setAdSize(buildAdSize(activity));
        mBanner.loadAd(request);
    }

    /**
     * Only one listener is held and a new call replaces the old one. Both interstitial slots
     * notify it.
     */
    public static void setDismissListener(AdDismissListener listener) {

        dismissListener = listener;
    }

    public interface AdDismissListener {
        void onDismissed();
    }
    /**
     * Paces the first slot. Before a session, showCount decides: call 1 only preloads, and call 2
     * shows the ad if it is loaded and starts the session. If call 2 found no ad, call 3 starts
     * the session without showing one. In a session with counter 3, calls 1 and 2 return false,
     * and call 3 shows the ad (or loads one if none is ready) and resets sessionCounter. Returns
     * true as soon as show is called, not once the ad is seen.
     */
    public static boolean showInterstitial(Context context,Activity activity) {

        if(AppPrefs.hasNoAds()){
            return false;
        }
        boolean adEnabled = AdsSettingsUtil.isIntAdEnabled(context);
        if(!adEnabled) {
            return false;
        };
        adShown = false;
        System.out.println("SDSAD SESSAION >>>> "+sessionActive);
        if(!sessionActive){
            sessionCounter = 0;

            showCount++;

            if(showCount < 2){
                //Load A Fresh Ad...
                if(interstitialAd == null){
                    loadInterstitial(context.getApplicationContext());
                }
                return false;
            }else if(showCount > 2){
                sessionActive = true;
                return false;
            }

            if(interstitialAd != null){
                interstitialAd.setImmersiveMode(true);
                interstitialAd.show(activity);
                adShown = true;
                sessionActive = true;
            }else{
                loadInterstitial(context.getApplicationContext());
                return false;
            }

        }else{
            sessionCounter += 1;
            int counter = 3; //Show Interstitial every 3rd time...
            // If the configured counter cannot be read, the exception is dropped and the default
            // of 3 stays.
            try{

                counter = AdsSettingsUtil.getIntAdCounter(context.getApplicationContext());
            }catch (Exception e){
            }
            System.out.println("COUNTER >>>> "+counter);
            System.out.println("NORMAL >>>> "+sessionCounter);
            if(sessionCounter >= counter) {
                sessionCounter = 0;
                if(interstitialAd != null){
                    interstitialAd.setImmersiveMode(true);
                    interstitialAd.show(activity);
                    adShown = true;
                }else{
                    loadInterstitial(context.getApplicationContext());
                }

            }else if(interstitialAd == null){
                loadInterstitial(context.getApplicationContext());
            }
        }

        return adShown;
    }
    /**
     * Shows the second slot with no pacing. If nothing is loaded, it starts a load and returns
     * false. Otherwise it replaces the load-time callback with one that reloads using the caller's
     * context, shows the ad, and returns true at once.
     */
    public static boolean showSecondInterstitial(Context context,Activity activity) {
        if(AppPrefs.hasNoAds()){
            return false;
        }


      AppPrefs prefs = AppPrefs.getInstance(context);
      if(prefs.hasNoAds()) { return false; }


        if( secondAd == null  ){
            loadSecondInterstitial(context);
            return false;
        }  if( secondAd == null  ){
            loadSecondInterstitial(context);
            return false;
        }


        secondAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                if (dismissListener != null) {
                    GlobalFlags.isEnabled = true;
                    dismissListener.onDismissed();

                }
                GlobalFlags.isEnabled = true;
                // loadSecondInterstitial turns this context into the application context before
                // storing it in adContext.
                loadSecondInterstitial(context);

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                secondAd = null;
                loadSecondInterstitial(context);
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {

                // Cleared on show, so a call made while the ad is up starts a load instead of
                // showing it again.
                secondAd = null;
                GlobalFlags.isEnabled = false;
            }
        });
        secondAd.show(activity);
        return true;
    }
}

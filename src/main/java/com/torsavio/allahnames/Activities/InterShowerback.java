/*
 * Shows a preloaded interstitial over a blank screen one second after opening, then runs back
 * navigation when the ad is dismissed; with no ad it goes back straight away. The static ad is
 * cleared after use, and GlobalFlags.isEnabled tracks whether the ad is on screen.
 */
package com.torsavio.allahnames.Activities;

import android.os.Bundle;
import android.os.Handler;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.GlobalFlags;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.appcompat.app.AppCompatActivity;

public class InterShowerback extends AppCompatActivity {

    /**
     * Package-private, so only classes in this package can place an ad here; null means there is
     * nothing to show.
     */
    static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inter_shower);

        getSupportActionBar();
        if (interstitialAd != null) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    interstitialAd.show(InterShowerback.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            interstitialAd = null;

                            GlobalFlags.isEnabled = true;

                            // Default back handling closes this screen and returns to the one
                            // below.
                            InterShowerback.this.onBackPressed();


                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            GlobalFlags.isEnabled = false;
                        }
                    });
                }

            }, 1000);

        } else {
            onBackPressed();
        }

    }
}

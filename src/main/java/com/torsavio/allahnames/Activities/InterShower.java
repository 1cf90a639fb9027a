/*
 * Acts as a launch gate. If a preloaded interstitial is waiting in the static field, it shows it
 * after one second and opens WelcomeScreen when the user dismisses it; otherwise it opens
 * WelcomeScreen at once. With an ad, only the type, link and name extras are copied; without one,
 * every extra of the launching intent passes through. GlobalFlags.isEnabled is false while the ad
 * covers the screen and true again after dismissal.
 */
package com.torsavio.allahnames.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.GlobalFlags;

import java.util.Calendar;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.appcompat.app.AppCompatActivity;

public class InterShower extends AppCompatActivity {

    /**
     * Static, so an ad loaded before this screen starts can be found here; null means nothing is
     * ready to show.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar();

        // With no preloaded ad, nothing is shown and the welcome screen opens at once.
        if (interstitialAd != null) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    interstitialAd.show(InterShower.this);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            System.out.println("OPENING>>>> INTERSHOWER>>>>>> 40");
                            // Dropped once used, so the next opening does not wait on it again.
                            interstitialAd = null;
                            GlobalFlags.isEnabled = true;

                            AppPrefs preferences = AppPrefs.getInstance(InterShower.this);
                            // Compares today's day of the year with the saved day, and a stored
                            // "0" always counts as a new day. For example, a saved "45" on day 46
                            // gives true. The result is only logged here.
                            String lastMigratedDay = AppPrefs.getStringPref("PrayerSettingValue.lastSavedDay", "0");
                            Calendar calendar = Calendar.getInstance();
                            int currDay = calendar.get(Calendar.DAY_OF_YEAR);
                            boolean isNewDay = !lastMigratedDay.equals("" + currDay) || lastMigratedDay.equals("0");

                            Log.e("GooglePlayResponse", currDay + " currDay");
                            Log.e("GooglePlayResponse", lastMigratedDay + " lastSavedDay");
                            Log.e("GooglePlayResponse", isNewDay + " isNewDay");

                            Intent intent = new Intent(InterShower.this, WelcomeScreen.class);
                            // If a WelcomeScreen is already in the task, the activities above it
                            // are closed instead of a copy being stacked on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            if (InterShower.this.getIntent().getExtras() != null) {

                                // String.valueOf turns a missing value into the text "null", so
                                // the welcome screen receives that string rather than no extra.
                                intent.putExtra("type", String.valueOf(getIntent().getExtras().getString("type")));
                                intent.putExtra("link", String.valueOf(getIntent().getExtras().getString("link")));
                                intent.putExtra("name", String.valueOf(getIntent().getExtras().getString("name")));

                            }


                            AppPrefs.loadFlags();
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            GlobalFlags.isEnabled = false;
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }

            }, 1000);

        } else {
            startActivity(new Intent(this, WelcomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(getIntent()));
            finish();
        }

        setContentView(R.layout.activity_inter_shower);
    }
}

package com.torsavio.allahnames.Activities;

import android.os.Bundle;
import android.os.Handler;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.GlobalFlags;

import u2.l_2;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the preloaded interstitial after one second and then leaves through back. With no ad, it
 * backs out at once.
 */
public class InterShowerback extends AppCompatActivity {

    static f3.a_2 interstitialAd;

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
                    interstitialAd.setFullScreenContentCallback(new l_2() {
                        @Override
                        public void b() {

                            // Clears the static ad first so the same instance is never shown
                            // twice.
                            interstitialAd = null;

                            GlobalFlags.isEnabled = true;

                            InterShowerback.this.onBackPressed();


                        }

                        @Override
                        public void e() {
                            super.e();
                            // The global flag is cleared after the base behaviour runs.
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

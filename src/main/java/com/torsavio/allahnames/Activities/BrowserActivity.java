/*
 * Forwards an address from its launching intent to whichever app can view it, using a fixed
 * default when the extra is absent or empty, then closes itself straight away.
 */
package com.torsavio.allahnames.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.SydaTro.AllahNames.R;

import androidx.appcompat.app.AppCompatActivity;

public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        String url = getIntent().getStringExtra("");
        if (url == null || url.equals("")) {
            url = "https://www.google.com";
        }

        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(myIntent);
        finish();
        // Passing zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }
}

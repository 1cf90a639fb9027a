/*
 * Shows a web page in a WebView with JavaScript and file access turned off, plus a cancel control
 * that goes back to the welcome screen. onCreate picks the address. It uses the string extra
 * stored under an empty key when the push flag is set or that extra exists, and a fixed page
 * otherwise. loadUrlInWebView configures the view and shows a loading dialog. It also installs a
 * client that closes the dialog when loading finishes or fails and keeps followed links inside the
 * same WebView.
 */
package com.torsavio.allahnames.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.SydaTro.AllahNames.R;

public class moreApps extends androidx.appcompat.app.AppCompatActivity {

    WebView webView;
    RelativeLayout cancelLayout;
    ProgressDialog progressDialog;


    private void loadUrlInWebView(String url){


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);

        //WebSECURITY
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // A new dialog is made on each call, and only the client callbacks below dismiss it, so it
        // stays up until the first page finishes or reports an error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
        webView.loadUrl(url);
    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.more_apps);

            webView=(WebView)findViewById(R.id.weblinkview);
            cancelLayout=(RelativeLayout)findViewById(R.id.rlcancel);

            // A push of type "5" sets the flag and stores its link under the empty key, so that
            // link is loaded. A normal launch carries neither, so it falls through to the fixed
            // page.
            if (getIntent().getBooleanExtra("moreApps.isfromPush",false) || getIntent().getStringExtra("")!= null)
            {
                loadUrlInWebView(getIntent().getStringExtra(""));
            }
            else
            {
                loadUrlInWebView("http://apps.example/droid-islamic.html");
            }


            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing after starting the welcome screen removes this page from the back
                    // stack.
                    Intent i =new Intent(moreApps.this, WelcomeScreen.class);
                    startActivity(i);
                    finish();
                }
            });
        }

}

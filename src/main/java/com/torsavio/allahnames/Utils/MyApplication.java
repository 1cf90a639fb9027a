/*
 * At each process start, sets up AppPrefs with the application context, then creates the
 * AppOpenManager and keeps it in a field.
 */
package com.torsavio.allahnames.Utils;

import android.app.Application;

public class MyApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        new AppPrefs();
        AppPrefs.getInstance(this);



        appOpenManager = new AppOpenManager(this);
    }
}

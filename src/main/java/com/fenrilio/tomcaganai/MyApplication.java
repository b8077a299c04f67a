/*
 * Initialises Parse when the application starts, and a process-wide flag skips the call when the
 * application object is created again in the same process.
 */
package com.fenrilio.tomcaganai;

import android.app.Application;

import com.parse.Parse;

/**
 * Initialises Parse, with the keys that the manifest holds, before MyBroadcastReceiver runs.
 */
public class MyApplication extends Application {

    // Parse refuses a second initialize in one process, and a test host creates the application
    // once a test.
    private static boolean parseInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!parseInitialized) {
            Parse.initialize(this);
            // Set only after initialize returns, so an initialize that throws leaves the flag
            // false.
            parseInitialized = true;
        }
    }
}

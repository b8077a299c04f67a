/*
 * Holds mutable static state shared across the process: a context, a JSON parser, preferences, ad
 * placement IDs and flags, two links and an SDK config. Other code sets and reads these fields
 * directly.
 */
package com.fenrilio.tomcaganai.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.pokktsdk.PokktConfig;

public class GlobalVariable {
    /**
     * A Context held in a static field stays reachable for as long as the process lives.
     */
    public static Context mContext;
    public static JSONParser mJSonParser;
    public static SharedPreferences mShared;
    public static String msFanFullScreen= "YOUR_FAN_FULLSCREEN_PLACEMENT_ID";
    public static String msFanNative="YOUR_FAN_NATIVE_PLACEMENT_ID";
    public static String msFanBanner="YOUR_FAN_BANNER_PLACEMENT_ID";
    public static boolean msFanFake = false;
    public static int misAds = 0;
    public static boolean misLoadSuccess;
    public static String linkIConExtra = "";
    public static String linkSuggestApp = "https://play.google.com/store/apps/details?id=com.example.suggestapp";

    public static PokktConfig mPokktConfig;
}

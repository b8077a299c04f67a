/*
 * Holds JSON key names for version data; the fields are not final, so reassigning one changes the
 * key for every later reader.
 */
package com.fenrilio.tomcaganai.Utils;

public class JSONParams {

    public static String JSON_KEY_VERSION_CODE = "versionCode";
    public static String JSON_KEY_VERSION_NAME = "versionName";
    public static String JSON_KEY_PACKAGE_NAME = "packageName";
    public static String JSON_KEY_WHAT_NEWS = "whatnews";
    public static String JSON_KEY_FORCE_UPDATE = "forceUpdate";


}

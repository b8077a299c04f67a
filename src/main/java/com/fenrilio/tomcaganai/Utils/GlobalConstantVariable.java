/*
 * Holds app-wide constants: a page size of 30 items, algorithm names for Mac and MessageDigest
 * lookups, and two ad-SDK IDs.
 */
package com.fenrilio.tomcaganai.Utils;

public class GlobalConstantVariable {



    public static final int LIMIT_ITEM_REQUEST = 30;



    public static final String TYPE_HMAC_SHA256 = "HmacSHA256";
    public static final String TYPE_SHA256 = "SHA-256";

    public static String STARTAPP_PUBLISHER = "YOUR_STARTAPP_PUBLISHER_ID";
    public static String STARTAPP_APPID = "YOUR_STARTAPP_APP_ID";
}

/*
 * Holds string constants for the push-messaging code: a broadcast action and its extra key, a log
 * tag, the sender ID and preference key names. SENDER_ID alone is not final, so any code can
 * reassign it at run time.
 */
package com.fenrilio.tomcaganai.Utils;

public class Common {

    public static final String DISPLAY_MESSAGE_ACTION = "com.example.demogamebaucua.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String TAG_GCM = "GCMIntentService";
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    // key for the registration ID
    public static final String KEY_REGISTER_ID = "regID";
    public static final String KEY_DEVICE_NAME = "DeviceName";
    //device is notification
    public static final String KEY_DEVICE_NOTIFICATION = "DeviceIsNotification";

    //device is notification update
    public static final String KEY_DEVICE_NOTIFICATION_UPDATE = "DeviceIsNoticeUpdate";

}

/*
 * Handles the device's push registration: initPushNotification checks the GCM setup, registers a
 * receiver for status broadcasts, and then either asks GCM for a registration ID or, if one exists
 * but the push server has not recorded it, calls registerServer. registerServer and
 * unregisterServer send the ID, device name and package name to the server on AsyncTasks. They
 * report progress through displayMessage broadcasts, and registerServer saves the accepted ID in
 * default SharedPreferences. The GCM "registered on server" flag is shared state: registerServer
 * sets it only on a success response, and unregisterServer clears it.
 */
package com.fenrilio.tomcaganai.pnpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilio.tomcaganai.Utils.GlobalVariable;
import com.fenrilio.tomcaganai.Utils.JSONParser;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Helpers for GCM registration and registering the device on the push server.
 */

public class Notification {

    /**
     * Passed to GCMRegistrar.register when no registration ID is stored; it is not final, so it
     * can be assigned before initPushNotification runs.
     */
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG_GCM = "GCMIntentService";
    /**
     * The base comes from the system property pushserver.url, with a fallback; the endpoint paths
     * are appended directly, so the base must end with a slash.
     */
    public static final String LINK_API = System.getProperty("pushserver.url", "http://api.pushserver.example/");
    public static final String LINK_REGISTER_REGID = LINK_API + "push/add";
    public static final String LINK_UNREGID = LINK_API + "device/del";
    public static final String DISPLAY_MESSAGE_ACTION = "com.fenrilio.tomcaganai.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String KEY_DEVICE_REG_ID = "KEY_DEVICE_REG_ID";


    /**
     * Filled by initPushNotification and sent by unregisterServer; it stays "" if that method has
     * not run.
     */
    static String deviceName = "";

    /**
     * Example: manufacturer "maker" with model "X1" gives "Maker X1"; model "maker x1" starts with
     * the manufacturer, so only the model is returned, as "Maker x1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input, the input unchanged if it already starts with an
     * uppercase letter, and otherwise the input with its first character uppercased.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Any receiver registered for DISPLAY_MESSAGE_ACTION gets the text under EXTRA_MESSAGE;
     * registerServer also calls this from its background thread.
     */
    static public void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * Reads from the default SharedPreferences and returns name when key has no stored value.
     */
    public static String getKey(Context context, String key, String name) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String mDefault = mPrefs.getString(key, name);
        return mDefault;

    }

    /**
     * commit writes synchronously; registerServer calls this from its background thread.
     */
    public static void saveKey(Context context, String key, String name) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, name);
        editor.commit();

    }

    /**
     * With one attempt, the register loop runs once and the backoff sleep is never reached.
     */
    private static final int MAX_ATTEMPTS = 1;
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();

    /**
     * The %1$d and %2$d placeholders are filled by String.format with the attempt number and
     * MAX_ATTEMPTS.
     */
    public static final String SERVER_REGISTERED = "From Demo Server: successfully added device!";
    public static final String SERVER_REGISTERED_ERROR = "Could not register device on Demo Server after %1$d attempts.";
    public static final String SERVER_REGISTERING = "Trying (attempt %1$d/%2$d) to register device on Demo Server.";
    public static final String SERVER_UNREGISTERED_ERROR = "Could not unregister device on Demo Server (%1$s).";
    public static final String GCM_RECOVERABLE_ERROR = "From GCM: recoverable error (%1$s).";
    public static final String GCM_ERROR = "From GCM: error (%1$s).";
    public static final String GCM_DELETED = "From GCM: server deleted %1$d pending messages!";

    public static final String SERVER_UNREGISTERED = "From Demo Server: successfully removed device!";

    /**
     * Unregister this device within the server.
     */
    public static void unregisterServer(final Context context, final String regID) {

        Log.i(TAG_GCM, "unregistering device (regId = " + regID + ")");
        try {
            mUnRegisterTask = new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... params) {
                    List<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("DeviceRegID", regID));
                    values.add(new BasicNameValuePair("DeviceName", deviceName));
                    values.add(new BasicNameValuePair("PackageName", context.getPackageName()));
                    // Each request stores a new parser in the shared GlobalVariable field, so that
                    // field holds whichever task created one last.
                    GlobalVariable.mJSonParser = new JSONParser();

                    GlobalVariable.mJSonParser.makeHttpRequest(LINK_UNREGID, "POST", values);

                    return null;
                }

                protected void onPostExecute(Void result) {
                    mUnRegisterTask = null;
                }

            };
            // The POST runs in the background, so the flag reset and success message below happen
            // before it completes; the catch sees only exceptions thrown while building or
            // starting the task.
            mUnRegisterTask.execute(null, null, null);
            GCMRegistrar.setRegisteredOnServer(context, false);

            displayMessage(context, SERVER_UNREGISTERED);

        } catch (Exception e) {
            String message = String.format(SERVER_UNREGISTERED_ERROR, e.getMessage());
            displayMessage(context, message);
        }
    }

    /**
     * Each field holds the most recently started task and is cleared in its onPostExecute;
     * starting another task overwrites the field without checking the earlier one.
     */
    static AsyncTask<Void, Void, Void> mRegisterTask;
    static AsyncTask<Void, Void, Void> mUnRegisterTask;

    /**
     * Register this device with the server.
     */
    public static void registerServer(final Context context, final String regId, final String deviceName) {

        mRegisterTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The base delay is 2000 ms plus a random 0–999 ms, so 2000–2999 ms, doubled after
                // each caught failure, for example 2500 then 5000.
                long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
                for (int i = 1; i <= MAX_ATTEMPTS; i++) {

                    Log.d(TAG_GCM, "Attempt #" + i + " to register");
                    try {
                        displayMessage(context, String.format(SERVER_REGISTERING, i, MAX_ATTEMPTS));
                        List<NameValuePair> values = new ArrayList<NameValuePair>();
                        values.add(new BasicNameValuePair("DeviceRegID", regId));
                        values.add(new BasicNameValuePair("DeviceName", deviceName));
                        values.add(new BasicNameValuePair("PackageName", context.getPackageName()));
                        GlobalVariable.mJSonParser = new JSONParser();
                        String responseString = GlobalVariable.mJSonParser.makeHttpRequest(LINK_REGISTER_REGID, "GET", values);
                        // A null response or a status of false throws nothing, so the loop ends
                        // without sleeping and the error message below is shown.
                        if (responseString != null) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // getBoolean throws if "status" is missing or not a boolean, which is
                            // handled in the catch like a network failure.
                            boolean isStatus = jsonObject.getBoolean("status");
                            if (jsonObject != null && isStatus) {
                                GCMRegistrar.setRegisteredOnServer(context, true);
                                saveKey(context, KEY_DEVICE_REG_ID, regId);
                                displayMessage(context, SERVER_REGISTERED);
                                return null;
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG_GCM, "Failed to register on attempt " + i + ":" + e);
                        // The last attempt breaks out at once instead of sleeping before a retry
                        // that will not come.
                        if (i == MAX_ATTEMPTS) {
                            break;
                        }
                        try {
                            Log.d(TAG_GCM, "Sleeping for " + backoff + " ms before retry");
                            Thread.sleep(backoff);
                        } catch (InterruptedException e1) {
                            Log.d(TAG_GCM, "Thread interrupted: abort remaining retries!");
                            // Re-sets the interrupt flag so code further up the thread can see the
                            // interruption.
                            Thread.currentThread().interrupt();
                            return null;
                        }
                        // increase backoff exponentially
                        backoff *= 2;
                    }
                }
                // Reached after every attempt fails, or when the response is null or its status is
                // false.
                String message = String.format(SERVER_REGISTERED_ERROR, MAX_ATTEMPTS);
                displayMessage(context, message);
                return null;
            }

            protected void onPostExecute(Void result) {
                mRegisterTask = null;
            }

        };
        mRegisterTask.execute(null, null, null);
    }

    /**
     * Runs on every DISPLAY_MESSAGE_ACTION broadcast, briefly acquiring and then releasing
     * WakeLocker; it does not read the message extra.
     */
    public static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Waking up mobile if it is sleeping
            WakeLocker.acquire(context);
            // Release CPU lock from Broadcast Receiver
            WakeLocker.release();
        }
    };

    public static void initPushNotification(Context context) {

        // Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(context);
        // Make sure the manifest was properly set.
        GCMRegistrar.checkManifest(context);
        // Each call registers this same static receiver on the given context again.
        context.registerReceiver(mHandleMessageReceiver, new IntentFilter(DISPLAY_MESSAGE_ACTION));
        final String regId = GCMRegistrar.getRegistrationId(context);

        Log.d("GCMRegistrar.getRegistrationId(this)==>:", regId);
        // Stores the name so a later unregisterServer can send it with the request.
        if (Notification.getDeviceName() != null) {
            deviceName = Notification.getDeviceName();
        }

        // An empty ID starts GCM registration; an existing ID that the server has not recorded is
        // sent to the server.
        if (TextUtils.isEmpty(regId)) {
            // Automatically registers application on startup.

            GCMRegistrar.register(context, SENDER_ID);

        } else {
            // Device is already registered on GCM, check server.
            if (!GCMRegistrar.isRegisteredOnServer(context)) {
                registerServer(context, regId, Notification.getDeviceName());
            }
        }
    }
}

/*
 * Keeps one int under DeviceIsNoticeUpdate in its own private preferences file, apart from the
 * same-named key stored by SessionPushNotification.
 */
package com.fenrilio.tomcaganai.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * save update notification flag in session
 */

public class SessionUpdateNotification {
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
    private Context _context;
	private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "AdsFenriLio";

    private static final String KEY_UPDATE_DEVICE = "DeviceIsNoticeUpdate";

    public SessionUpdateNotification(Context context) {
		_context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
	}

    public void setDataUpdateNotification(int array_update) {
        editor.putInt(KEY_UPDATE_DEVICE, array_update);
        // commit writes synchronously and returns only after the write finishes.
        editor.commit();
    }

    public int getDataUpdateNotification() {
        // Returns 0 when nothing has been saved.
        return pref.getInt(KEY_UPDATE_DEVICE,0);
    }

    public void clearData(){
        // Removes every key in the AdsFenriLio file.
        editor.clear();
        editor.commit();
    }



}

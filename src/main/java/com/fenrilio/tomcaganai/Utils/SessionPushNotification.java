/*
 * Saves and restores push settings in a private preferences file: a registration ID and two int
 * flags. createSessionNotification writes all three along with an IsCheck marker, which isCheckIn
 * reads. getPushNotificationDetails rebuilds a DTO from whatever values are stored.
 */
package com.fenrilio.tomcaganai.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrilio.tomcaganai.dto.SessionPushNotificationDto;

public class SessionPushNotification {

	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private Context _context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
	
	/**
	 * Common and SessionUpdateNotification use some of the same key strings, but each preferences
	 * file keeps its own values.
	 */
	private static final String PREF_NAME = "CMNONLINE.com";

    private static final String IS_CHECK = "IsCheck";

    //check key notification
    private static final String KEY_DEVICE_NOTIFICATION = "DeviceIsNotification";
    
    //check key notification update
    private static final String KEY_DEVICE_NOTIFICATION_UPDATE = "DeviceIsNoticeUpdate";

    //check key RegID
    private static final String KEY_DEVICE_REGID = "DeviceRegID";
	
	public SessionPushNotification(Context context) {
		
		this._context = context;
		
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}
	
	public void createSessionNotification(SessionPushNotificationDto dto) {
		// A null DTO writes nothing, so IsCheck and the stored values stay as they were.
		if (dto != null) {
			editor.putBoolean(IS_CHECK, true);
			editor.putInt(KEY_DEVICE_NOTIFICATION, dto.getDeviceIsNotification());
			editor.putInt(KEY_DEVICE_NOTIFICATION_UPDATE, dto.getDeviceIsNoticeUpdate());
			editor.putString(KEY_DEVICE_REGID, dto.getDeviceRegID());
			editor.commit();
		}
	}
	
	/**
	 * Checking whether notification settings were saved
	 * */
	public boolean isCheckIn() {
		return pref.getBoolean(IS_CHECK, false);
	}
	
	public SessionPushNotificationDto getPushNotificationDetails() {
		// Always returns a DTO. Keys never saved come back as a null ID and zero flags, so check
		// isCheckIn to tell those defaults from stored values.
		SessionPushNotificationDto result = new SessionPushNotificationDto();
		// user devive regID
		result.setDeviceRegID(pref.getString(KEY_DEVICE_REGID, null));
		
		// user is device notification
		result.setDeviceIsNotification(pref.getInt(KEY_DEVICE_NOTIFICATION,0));
		
		// user is device notification update
		result.setDeviceIsNoticeUpdate(pref.getInt(KEY_DEVICE_NOTIFICATION_UPDATE,0));

		return result;
	}
	
}

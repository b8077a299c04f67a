/*
 * Receives Google Cloud Messaging callbacks and turns incoming messages into system notifications.
 * Registration callbacks save the device id and report it to the server, while error callbacks
 * only log and display text. For a message, onMessage parses the JSON in the "price" extra,
 * generateNotification fetches its icon, and showNotification posts a notification that opens
 * MainActivity when tapped.
 */
package com.fenrilio.tomcaganai;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fenrilio.tomcaganai.pnpn.Notification;
import com.fenrilio.tomcaganai.pnpn.ObjNotification;
import com.doithuong.fenrilio.tomcaganai.R;
import com.google.android.gcm.GCMBaseIntentService;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.json.JSONObject;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// Passes the sender id to the base service, which uses it when registering this device for
		// messages.
		super(Notification.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Store this id for later
		Notification.saveKey(context, Notification.KEY_DEVICE_REG_ID,
				registrationId);
		Log.i(TAG, "Device registered: regId = " + registrationId);
		Notification.displayMessage(context, "Your device registred with GCM");
		// Dang ki device id len server
		Notification.registerServer(context, registrationId, Notification
				.getDeviceName());
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		Notification.displayMessage(context,
				Notification.SERVER_UNREGISTERED);
		Notification.unregisterServer(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		Log.d("dafgaaa:", intent.getExtras().toString());
		try {
			// The payload arrives as a JSON string in the "price" extra. A missing extra gives
			// null, the JSONObject constructor then throws, and the catch below swallows it, so no
			// notification is shown.
			String result = intent.getExtras().getString("price");
			Log.d("result_notification==>:", result + "");

			JSONObject jsonObj = new JSONObject(result);
			ObjNotification nt = ObjNotification.parserObjNotification(jsonObj);
			generateNotification(context, nt);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String message = String.format(
				Notification.GCM_DELETED, total);
		Notification.displayMessage(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		Notification.displayMessage(context, String.format(
				Notification.GCM_ERROR, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		Notification.displayMessage(context, String.format(
				Notification.GCM_RECOVERABLE_ERROR, errorId));
		// Returning the base result leaves the retry decision to the library.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */

	private static void showNotification(Context context,
			ObjNotification dtonot, Bitmap icon) {
		long when = System.currentTimeMillis();
		// Scaled to a fixed 128x128 without filtering, so a non-square icon is stretched.
		if (icon != null)
			icon = Bitmap.createScaledBitmap(icon, 128, 128, false);
		 // Assigns the static builder field declared below, so each call replaces the builder left
		 // by the previous one.
		 builder = new NotificationCompat.Builder(context);
		if (dtonot.getMessage() != null)
			builder.setContentText(dtonot.getMessage());
		builder.setSmallIcon(R.drawable.ic_launcher);
		if (icon != null)
			builder.setLargeIcon(icon);
		if (dtonot.getTitle() != null)
			builder.setContentTitle(dtonot.getTitle());
		builder.setWhen(when);
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// Type 1 notifications carry no link. Every other type passes its link to MainActivity as
		// OpenLink.
		if (dtonot.getType() != 1)
			notificationIntent.putExtra("OpenLink", dtonot.getLink());
		if (dtonot.getMessage() != null)
			notificationIntent.putExtra("Message", dtonot.getMessage());
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification ID is both the request code here and the notify id below. A message
		// with a new ID posts a separate notification, while a repeated ID replaces the old one
		// and FLAG_UPDATE_CURRENT refreshes its extras.
		PendingIntent intent = PendingIntent.getActivity(context,
				dtonot.getID(), notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (intent != null)
			builder.setContentIntent(intent);
		builder.setAutoCancel(true);
		android.app.Notification not = builder.build();
		notificationManager.notify(dtonot.getID(), not);
	}
	 public static NotificationCompat.Builder builder ;
	public static void generateNotification(Context context, ObjNotification dtonot)
			throws IOException {
		Bitmap b= null;
		try {
		// get() loads synchronously and blocks the calling thread, which is the service's worker
		// thread when reached from onMessage. Any load failure leaves b null, and the notification
		// goes out without a large icon.
		b = Picasso.with(context).load(dtonot.getIcon()).placeholder(R.drawable.ic_launcher)
				.error(R.drawable.ic_launcher).get();
		} catch (Exception e) {
			System.out.println("eeeee:" + e);
		}
		
		showNotification(context, dtonot, b);
	}
	
}

/*
 * Handles Parse push broadcasts itself instead of using the receiver's default behaviour. When a
 * push arrives, a background thread reads the title, alert and icon from the "com.parse.Data" JSON
 * and posts one notification under a fixed id. Tapping it sends an open broadcast back to this
 * app. onPushOpen then starts MainActivity with the link and message, or launches the installed
 * app named by "identifier".
 */
package com.fenrilio.tomcaganai;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.doithuong.fenrilio.tomcaganai.R;
import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBroadcastReceiver extends ParsePushBroadcastReceiver{

    @Override
    protected void onPushReceive(final Context context, final Intent intent) {
    	// The work runs on a new thread because generateNotification downloads the icon with a
    	// blocking Picasso call, which is not allowed on the receiver's main thread.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
		        // Do not call: super.onPushReceive(context, intent);
		        // default implementation will open the Application's launch activity
		        try
		        {
		            System.out.println("intent.getExtras()" + intent.getExtras().toString());
		            JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
		            // Title and message both fall back to "New alert!" when the payload lacks
		            // them. A missing or invalid "com.parse.Data" string ends in the catch below,
		            // and no notification is posted.
		            String title = "New alert!";
		            if (json.has("title"))
		            	title = json.getString("title");
		            String msg = "New alert!";
		            if (json.has("alert"))
		            	msg = json.getString("alert");
		            
		            generateNotification(context, title, msg, intent, null);
		        }
		        catch(Exception e)
		        {
		            Log.d("Notification", "JSONException: " + e.getMessage());
		        }
			
			}
		}).start();
    }

    public static void generateNotification(Context context, String title,
			String message, Intent mintent, Bitmap bicon) {

		System.out.println("com.parse.push.intent.OPEN::" + mintent.toString());

		// This is the action Parse's receiver routes to onPushOpen. setPackage keeps the broadcast
		// inside this app, and the original extras travel with it so onPushOpen reads the same
		// payload.
		Intent i = new Intent("com.parse.push.intent.OPEN");
		i.putExtras(mintent.getExtras());
		i.setPackage(context.getPackageName());

		// Request code 0 with FLAG_CANCEL_CURRENT means each new push cancels the previous
		// PendingIntent and replaces it.
		PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context,
				0, i, PendingIntent.FLAG_CANCEL_CURRENT);

		// A fixed id makes each push replace the previous notification rather than stack.
		int mNotificationId = 1;

		try {
			// The icon is optional. Any parse or download failure is swallowed, and bicon keeps
			// its passed-in value, which is null when called from onPushReceive.
			JSONObject json = new JSONObject(mintent.getExtras().getString("com.parse.Data"));
				if (json.has("icon")){
					String icon = json.getString("icon");
					try {
					bicon = Picasso.with(context).load(icon).placeholder(R.drawable.ic_launcher)
							.error(R.drawable.ic_launcher).get();
					
					if(bicon != null)
						bicon = Bitmap.createScaledBitmap(bicon, 128, 128, false);
					} catch (Exception e) {
						System.out.println("eeeee:" + e);
					}
				}
		} catch (Exception e) {
		}

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setSmallIcon(R.drawable.ic_launcher).setTicker(message).setAutoCancel(true).setContentTitle(title)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
				.setContentText(message).setContentIntent(resultPendingIntent);
		// The launcher image was set as the large icon above. It is replaced only when a
		// downloaded icon was loaded.
		if(bicon != null)
			mBuilder.setLargeIcon(bicon);

		Notification mNotification = mBuilder.build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(mNotificationId, mNotification);

	}

    @Override
    protected void onPushDismiss(final Context context, final Intent intent) {
        super.onPushDismiss(context, intent);
    }

    @Override
    protected void onPushOpen(final Context context, final Intent intent) {
        // Do not call: super.onPushOpen(context, intent);
        // default implementation will launch the Main activity
        ParseAnalytics.trackAppOpenedInBackground(intent);
        System.out.println("com.parse.push.intent.OPEN::" + intent.toString());
        Log.e("NOTIF", intent.toString());
        Bundle extras = intent.getExtras();
        try 
        {
        	String jsonData = extras.getString("com.parse.Data");
        	JSONObject json = new JSONObject(jsonData);
        		String pushStore = "";
        		String message = "";
        		if(json.has("url")){
        			pushStore = json.getString("url");
        		}
        		if(json.has("message")){
        			message = json.getString("message");
        		}
        		 String identifier = "";
                 if (json.has("identifier"))
                 		identifier = json.getString("identifier");
                 PackageManager pm = context.getPackageManager();
                 // An empty identifier opens this game. NEW_TASK is needed to start an activity
                 // from a receiver context, and CLEAR_TOP clears any activities above an existing
                 // MainActivity, which receives the url and message as extras.
                 if(TextUtils.isEmpty(identifier))
                 {
                	 Intent browserIntent = new Intent(context, MainActivity.class);
                	 browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                	 browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			if(!TextUtils.isEmpty(pushStore)){
                		browserIntent.putExtra("OpenLink", pushStore);
                	}
        			if(!TextUtils.isEmpty(message)){
                		browserIntent.putExtra("Message", message);
                	}
        			
                    context.startActivity(browserIntent);
                 }
                 else
                 {
                 	// If no such package is installed, getLaunchIntentForPackage returns null,
                 	// startActivity throws, and the generic catch below absorbs it.
                 	Intent la = pm.getLaunchIntentForPackage(identifier);
                     context.startActivity(la);
                 }
               

        } 
        catch (JSONException e) {
        	 e.printStackTrace();
        } 
        catch(Exception e_misc)
        {
        	 e_misc.printStackTrace();
        }
    }
}

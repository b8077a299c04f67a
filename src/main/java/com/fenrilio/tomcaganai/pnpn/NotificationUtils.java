/*
 * Builds and posts status-bar notifications through one NotificationCompat builder held per
 * instance. with() returns the stored instance if set, otherwise a new one made from the given
 * context. showNotification sets the text, icons, time, tap intent, vibration and sound on that
 * builder. It then replaces the result with a copy that uses a custom RemoteViews layout, and
 * posts it under id_push, the ID that deleteNotification cancels.
 */
package com.fenrilio.tomcaganai.pnpn;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.doithuong.fenrilio.tomcaganai.R;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;

public final class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getName();
    Bitmap icondemo = null;
    private NotificationManager notificationManager;
    /**
     * Settings stay on the builder between calls on the same object, so a null title, date or
     * intent keeps whatever an earlier call set.
     */
    private NotificationCompat.Builder builder;
    private static NotificationUtils instance;
    private Bitmap stub;
    private Context mycontext;

    private NotificationUtils(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.builder = new NotificationCompat.Builder(context);
        this.stub = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        this.mycontext = context;
    }

    /**
     * Creates a new object each time instance is null, reading the notification service, a new
     * builder and the launcher bitmap from the context.
     */
    public synchronized static NotificationUtils with(Context context) {
        return (instance == null) ? new NotificationUtils(context) : instance;
    }

    public void deleteNotification(int id_push) {
        notificationManager.cancel(id_push);
    }

    public void deleteAll() {
        notificationManager.cancelAll();
    }

    public synchronized void showNotification(String alert, Bitmap icon, String title, Long date, PendingIntent pendingIntent, int id, int id_push, Context context, ObjNotification dto) {
        Boolean boo_alert = true;
        if (boo_alert) {
            builder.setContentText(alert);
            builder.setSmallIcon(R.drawable.ic_launcher);
            if (icon != null) {
                builder.setLargeIcon(icon);
            } else {
                builder.setLargeIcon(this.stub);
            }

            if (title != null) {
                builder.setContentTitle(title);
            }

            if (date != null) {
                builder.setWhen(date);
            }

            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            Boolean bool_vibrate = true;
            if (bool_vibrate) {
                // No initial delay, then one 1000 ms vibration.
                long[] pattern = {0, 1000};
                builder.setVibrate(pattern);
            }

            Boolean bool_ring = true;
            if (bool_ring) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            builder.setAutoCancel(true);
            android.app.Notification notification = builder.build();
            try {
                // The custom layout goes on a notification built again from the same builder
                notification = setCustomViewNotification(icon, title, id_push, alert, context, dto);
                builder.setAutoCancel(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Posting again with the same id_push replaces the earlier notification.
            notificationManager.notify(id_push, notification);
        }
    }

    /**
     * Builds from the shared builder, so the sound, vibration, time and tap intent carry over. The
     * title, content and icon go into the layout's text and image views.
     */
    private android.app.Notification setCustomViewNotification(Bitmap icon, String title, int id, String content, Context context, ObjNotification dto) throws IOException {

        RemoteViews expandedView = new RemoteViews(mycontext.getPackageName(), R.layout.notification_custom_remote);
        expandedView.setTextViewText(R.id.text_view, title);
        expandedView.setTextViewText(R.id.tv_content, content);
        expandedView.setImageViewBitmap(R.id.imv_logo, icon);

        // Built from the shared builder, so the sound, vibration, time and tap intent that
        // showNotification set carry over to this notification.
        android.app.Notification notification = builder.build();
        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;

        notification.contentView = expandedView;

        return notification;
    }

    public static void addNotificationMessage(Context context, String messageChannelID) {

    }

    public static void addNotificationAll(Context context, String notificationID) {

    }

    public static void addNewNotificationType(Context context, int timeAlarm) {

    }

    /**
     * Only sets the local GCM flag; no request is sent.
     */
    public static void registerToObuutServer(Context context, String gcmID) {
        GCMRegistrar.setRegisteredOnServer(context, true);
    }
}

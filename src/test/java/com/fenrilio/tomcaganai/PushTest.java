/*
 * Exercises push handling under Robolectric. It covers GCM registration and unregistration against
 * PushServer, GCM and Parse messages turned into notifications whose tap intents carry OpenLink
 * and Message extras, and MainActivity acting on those extras. It also checks the custom
 * notification layout and the rules for payloads, server answers and device names. Background work
 * is awaited with waitFor, and results are read from the shadow NotificationManager, started
 * activities and broadcasts.
 */
package com.fenrilio.tomcaganai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.doithuong.fenrilio.tomcaganai.R;
import com.fenrilio.tomcaganai.pnpn.Notification;
import com.fenrilio.tomcaganai.pnpn.NotificationUtils;
import com.fenrilio.tomcaganai.pnpn.ObjNotification;
import com.google.android.gcm.GCMRegistrar;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationManager;

import pushserver.PushServer;

public class PushTest extends TestHost {

    /**
     * Wraps the app's NotificationManager so posted notifications can be read back by id.
     */
    ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static void handle(Intent intent) {
        // Creates the service and calls handleIntent directly on the test thread, so the handling
        // is finished when this returns.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    static Intent gcmMessage(String price) {
        // Puts the JSON payload under "price", the extra these tests use for a GCM message.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", price);
    }

    boolean broadcast(String message) {
        // Scans every broadcast sent so far for one whose EXTRA_MESSAGE matches exactly.
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if (message.equals(intent.getStringExtra(Notification.EXTRA_MESSAGE)))
                return true;
        return false;
    }

    @Test
    public void startRegistersWithGcmAndThePushServerThenUnregistrationDropsTheDevice() throws Exception {
        // Starting the board is expected to start the registration service, which handle then
        // runs.
        startMain(new Intent());
        handle(shadowOf(app).getNextStartedService());
        final String regId = GCMRegistrar.getRegistrationId(app);
        // Server registration finishes off the test thread, so the test polls until GCMRegistrar
        // reports it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GCMRegistrar.isRegisteredOnServer(app);
            }
        });
        assertTrue(PushServer.devices.containsKey(regId));
        assertEquals(regId, Notification.getKey(app, Notification.KEY_DEVICE_REG_ID, null));
        // A second start with the device already registered starts no service.
        startMain(new Intent());
        assertNull(shadowOf(app).getNextStartedService());

        // Unregistration clears the server-registered flag at once, while removal from PushServer
        // is awaited.
        handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "app"));
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !PushServer.devices.containsKey(regId);
            }
        });
    }

    @Test
    public void aGcmMessagePostsANotificationThatOpensTheGameWithItsLinkAndMessage() throws Exception {
        // Type '2' is the case expected to put the url into OpenLink, and id 7 becomes the
        // notification id.
        handle(gcmMessage("{id:'7',icon:'',url:'http://example.com/a',message:'Chào',type:'2',title:'Tin'}"));
        android.app.Notification posted = notifications().getNotification(7);
        assertEquals("Tin", shadowOf(posted).getContentTitle());
        assertEquals("Chào", shadowOf(posted).getContentText());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://example.com/a", open.getStringExtra("OpenLink"));
        assertEquals("Chào", open.getStringExtra("Message"));

        handle(gcmMessage("{id:'8',icon:'',url:'http://example.com/b',message:'M',type:'1'}"));
        // With type '1', the tap intent carries no OpenLink.
        assertFalse(shadowOf(notifications().getNotification(8).contentIntent).getSavedIntent().hasExtra("OpenLink"));

        // A deleted_messages intent posts no notification and is reported as a broadcast that
        // carries the count.
        handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages")
                .putExtra("total_deleted", "3"));
        assertTrue(broadcast("From GCM: server deleted 3 pending messages!"));
    }

    @Test
    public void aParsePushPostsANotificationWhoseOpenStartsTheGameOrTheNamedApp() throws Exception {
        MyBroadcastReceiver receiver = new MyBroadcastReceiver();
        // The Parse data is a JSON string under com.parse.Data: title and alert fill the
        // notification, while url and message go to the tap extras.
        receiver.onReceive(app, new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data",
                "{title:'Tin',alert:'Mới',url:'http://example.com/p',message:'Chào'}"));
        // The notification appears off the calling thread, so the test waits for id 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return notifications().getNotification(1) != null;
            }
        });
        android.app.Notification posted = notifications().getNotification(1);
        assertEquals("Tin", shadowOf(posted).getContentTitle());
        assertEquals("Mới", shadowOf(posted).getContentText());
        // Feeding the saved tap intent back into the same receiver starts MainActivity with the
        // extras.
        receiver.onReceive(app, shadowOf(posted.contentIntent).getSavedIntent());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/p", started.getStringExtra("OpenLink"));
        assertEquals("Chào", started.getStringExtra("Message"));

        // The package must be installed so the identifier resolves to a launch intent.
        installApp("com.other.game");
        receiver.onReceive(app, new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data",
                "{identifier:'com.other.game'}"));
        assertEquals("com.other.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theGameOpensTheLinkAndShowsTheMessageItIsStartedWith() {
        // The board is started with the extras a notification tap would carry.
        startMain(new Intent().putExtra("OpenLink", "http://example.com/n").putExtra("Message", "Xin chào"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/n"), browser.getData());
        assertEquals("Xin chào", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void showNotificationPostsTheCustomLayoutWithTheTapIntentAndVibration() {
        // Uses request code 0 and flags 0; the test then checks that this same PendingIntent
        // object is attached.
        PendingIntent tap = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class), 0);
        // The notification is read back under 5, so that argument is its id.
        NotificationUtils.with(app).showNotification("Nội dung", null, "Tiêu đề", 0L, tap, 0, 5, app, null);
        android.app.Notification posted = notifications().getNotification(5);
        assertSame(tap, posted.contentIntent);
        assertArrayEquals(new long[] { 0, 1000 }, posted.vibrate);
        assertEquals(R.layout.notification_custom_remote, posted.contentView.getLayoutId());
        // Inflating the RemoteViews shows where each text lands: text_view gets the title and
        // tv_content the content.
        View shown = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("Tiêu đề", ((TextView) shown.findViewById(R.id.text_view)).getText().toString());
        assertEquals("Nội dung", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void payloadServerAnswerAndDeviceNameRules() throws Exception {
        // id must be an integer string: '7' parses, while '7.0' yields null, as does a payload
        // with no url.
        assertEquals(7, ObjNotification.parserObjNotification(new JSONObject(
                "{id:'7',icon:'i',url:'u',message:'m',type:'0'}")).getID());
        assertNull(ObjNotification.parserObjNotification(new JSONObject("{id:'7',icon:'i',message:'m',type:'0'}")));
        assertNull(ObjNotification.parserObjNotification(new JSONObject(
                "{id:'7.0',icon:'i',url:'u',message:'m',type:'0'}")));

        // An empty regId is expected to fail with code 1 in the error broadcast and to store no
        // reg id.
        Notification.registerServer(app, "", "Phone");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return broadcast(String.format(Notification.SERVER_REGISTERED_ERROR, 1));
            }
        });
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        assertNull(Notification.getKey(app, Notification.KEY_DEVICE_REG_ID, null));

        // The first letter is capitalised. A model that starts with the manufacturer is used alone
        // ("abc 5" gives "Abc 5"), otherwise both are joined ("Z2" gives "Abc Z2").
        ShadowBuild.setManufacturer("abc");
        ShadowBuild.setModel("abc 5");
        assertEquals("Abc 5", Notification.getDeviceName());
        ShadowBuild.setModel("Z2");
        assertEquals("Abc Z2", Notification.getDeviceName());
    }
}

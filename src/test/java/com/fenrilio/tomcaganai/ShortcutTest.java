package com.fenrilio.tomcaganai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The looper never runs past ShortcutActivity's 100 ms exit. */
public class ShortcutTest extends TestHost {

    Intent open(String link) {
        Robolectric.buildActivity(ShortcutActivity.class, new Intent().putExtra("LinkInstall", link)).create();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aShortcutOpensTheInstalledAppTheStoreOrTheBrowser() {
        assertNull(open("market://details?id=com.missing.game"));
        installApp("com.android.vending");
        installApp("com.installed.game");
        assertEquals("com.installed.game", open(
                "https://play.google.com/store/apps/details?id=com.installed.game&hl=vi").getComponent().getPackageName());

        Intent store = open("market://details?id=com.missing.game");
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=com.missing.game"), store.getData());

        Intent browser = open("http://example.com/game");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/game"), browser.getData());

        assertNull(open(""));

        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.service.only";
        shadowOf(app.getPackageManager()).installPackage(noLauncher);
        assertNull(open("market://details?id=com.service.only"));
    }
}

package com.fenrilio.tomcaganai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;

import com.doithuong.fenrilio.tomcaganai.R;
import com.fenrilio.tomcaganai.Utils.GlobalVariable;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import pushserver.PushServer;

/**
 * The Android host the tests share: the push-server stand-in runs before any class reads
 * pushserver.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestHost {

    static {
        try {
            PushServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        GlobalVariable.misAds = 0;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until work on other threads makes the condition hold. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void tapCell(MainActivity activity, int cell) {
        GridView grid = activity.findViewById(R.id.gridBanCo);
        grid.getChildAt(cell).findViewById(R.id.imgBanCo).performClick();
        idle();
    }

    /** Installs a package with a launcher activity, as a device has it. */
    void installApp(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}

package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for StartApp (an ad service, not rebuilt): a load always succeeds and answers on the
 * main looper; there is no ad to show.
 */
public class StartAppAd implements Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    @Override
    public void show() {
    }
}

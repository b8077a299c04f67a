package vn.adflex.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Adflex (an ad service, not rebuilt): a load always succeeds and answers on the main
 * looper, so a listener set right after loadAds hears it; there is no ad to show.
 */
public class InterstitialAds implements Ads {

    private AdsListener listener;

    public InterstitialAds(Context context) {
    }

    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    public void loadAds(AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsLoaded(InterstitialAds.this);
            }
        });
    }

    public void show() {
    }
}

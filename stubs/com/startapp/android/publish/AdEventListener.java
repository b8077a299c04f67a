package com.startapp.android.publish;

/** Stand-in for StartApp (an ad service, not rebuilt). */
public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}

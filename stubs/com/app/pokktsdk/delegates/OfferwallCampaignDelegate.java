package com.app.pokktsdk.delegates;

import android.content.Context;

/** Stand-in for the Pokkt SDK (an ad service, not rebuilt): what the offerwall tells the app. */
public interface OfferwallCampaignDelegate {
    void onOfferwallCampaignCheck(Context context, boolean campaignsAvailable);

    void earnedCoins(int coins);

    void earnedCoins(int coins, String transactionId);

    void requestFailed(String message);

    void onOfferwallClosed(Context context);
}

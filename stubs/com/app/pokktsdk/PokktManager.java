package com.app.pokktsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;
import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.model.VideoResponse;

/**
 * Stand-in for the Pokkt SDK (an ad service, not rebuilt): a video is always watched to the end
 * and gratified, and the offerwall always earns; each answer comes on the main looper.
 */
public class PokktManager {

    private static VideoCampaignDelegate videoDelegate;
    private static OfferwallCampaignDelegate offerwallDelegate;

    public static void setVideoCampaignDelegate(VideoCampaignDelegate delegate) {
        videoDelegate = delegate;
    }

    public static void setOfferwallCampaignDelegate(OfferwallCampaignDelegate delegate) {
        offerwallDelegate = delegate;
    }

    public static void getVideo(Context context, PokktConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                videoDelegate.onDownloadCompleted(1f);
                videoDelegate.onVideoDisplayed();
                videoDelegate.onVideoCompleted();
                videoDelegate.onVideoGratified(new VideoResponse("1"));
                videoDelegate.onVideoClosed(false);
            }
        });
    }

    public static void getCoins(Context context, PokktConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                offerwallDelegate.earnedCoins(1);
            }
        });
    }
}

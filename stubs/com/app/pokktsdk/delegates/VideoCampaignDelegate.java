package com.app.pokktsdk.delegates;

import com.app.pokktsdk.model.VideoResponse;

/** Stand-in for the Pokkt SDK (an ad service, not rebuilt): what a reward video tells the app. */
public interface VideoCampaignDelegate {
    void onDownloadCompleted(float result);

    void onDownloadFailed(String message);

    void onVideoDisplayed();

    void onVideoCompleted();

    void onVideoSkipped();

    void onVideoGratified(VideoResponse videoResponse);

    void onVideoClosed(boolean backPressed);
}

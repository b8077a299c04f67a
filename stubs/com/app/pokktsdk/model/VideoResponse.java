package com.app.pokktsdk.model;

/** Stand-in for the Pokkt SDK (an ad service, not rebuilt): what a watched video earned. */
public class VideoResponse {

    private final String coinStatus;

    public VideoResponse(String coinStatus) {
        this.coinStatus = coinStatus;
    }

    public String getCoinStatus() {
        return coinStatus;
    }
}

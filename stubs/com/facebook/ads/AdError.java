package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): why a load failed. */
public class AdError {
}

package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the ad SDK's interstitial listener (the ad SDK is not served by any registry).
 */
public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClose();
}

package com.anythink.splashad.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the ad SDK's splash listener (the ad SDK is not served by any registry).
 */
public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(AdError adError);
}

package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the ad SDK's splash ad (the ad SDK is not served by any registry): there is no ad
 * network here, so every load answers "no fill" and there is nothing to show.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        listener.onNoAdError(new AdError("4001", "No fill: " + placementId));
    }

    public void show(Activity activity, ViewGroup container) {
    }
}

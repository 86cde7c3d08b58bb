package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the ad SDK's interstitial (the ad SDK is not served by any registry): there is no ad
 * network here, so every load answers "no fill" and nothing is ever ready to show.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onInterstitialAdLoadFail(new AdError("4001", "No fill: " + placementId));
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}

/*
 * Shared single holder for one interstitial ad. loadAd creates a new ad for a placement, passes
 * its loaded, failed and closed events to the caller's listener, and starts loading. showAd then
 * shows that ad in the activity given to loadAd. A new loadAd replaces both the ad and the
 * activity, so showAd uses the latest load.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;

/**
 * Loads one interstitial at a time through the ad SDK and shows it once it is loaded.
 */
public class InterstitialAdUtil {
    private static final InterstitialAdUtil INSTANCE = new InterstitialAdUtil();
    private ATInterstitial interstitial;
    private Activity activity;

    public static InterstitialAdUtil getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, final String placement, final IntersititialAdListener listener) {
        this.activity = activity;
        interstitial = new ATInterstitial(activity, placement);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                listener.adLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // The failure is logged with its placement, code and description before the
                // listener is told.
                Log.w("InterstitialAdUtil", "interstitial " + placement + ": " + adError.getCode() + " " + adError.getDesc());
                listener.adLoadFail(adError);
            }

            @Override
            public void onInterstitialAdClose() {
                listener.adClose();
            }
        });
        interstitial.load();
    }

    public void showAd() {
        // Before any loadAd, or while the ad is not ready yet, this shows nothing and raises no
        // error.
        if (interstitial != null && interstitial.isAdReady()) {
            interstitial.show(activity);
        }
    }
}

// Stand-in for Facebook Audience Network's InterstitialAd: never fills; loadAd logs its placement and posts onError to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("Ads", "InterstitialAd.loadAd " + placementId);
        final InterstitialAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onError(InterstitialAd.this, new AdError("No fill"));
                }
            });
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, so no displayed or dismissed callback follows, unlike Audience Network
     * showing a loaded ad.
     */
    public void show() {
    }

    public void destroy() {
    }
}

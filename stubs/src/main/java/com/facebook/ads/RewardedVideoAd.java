// Stand-in for Facebook Audience Network's RewardedVideoAd: never fills; loadAd logs its placement and posts onError to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;
    private final String placementId;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("Ads", "RewardedVideoAd.loadAd " + placementId);
        final RewardedVideoAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onError(RewardedVideoAd.this, new AdError("No fill"));
                }
            });
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Plays nothing, so onRewardedVideoCompleted and onRewardedVideoClosed never come, unlike
     * Audience Network showing a loaded video.
     */
    public void show() {
    }

    public void destroy() {
    }
}

// Stand-in for Google Mobile Ads' RewardItem, the reward a listener is told about (never given here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

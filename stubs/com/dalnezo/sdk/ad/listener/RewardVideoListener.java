// Stand-in for the ad SDK's listener of reward videos.
package com.dalnezo.sdk.ad.listener;

public interface RewardVideoListener {
    void onAdShow();

    void onAdFailed(String errorMsg);

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onReward();

    void onVideoSkip();
}

// Stand-in for the ad SDK's listener of full-screen videos.
package com.dalnezo.sdk.ad.listener;

public interface FullScreenVideoListener {
    void onAdShow();

    void onAdFailed(String errorMsg);

    void onAdClick();

    void onAdLoadFailed(String errorMsg);

    void onVideoComplete();

    void onAdClose();

    void onVideoSkip();
}

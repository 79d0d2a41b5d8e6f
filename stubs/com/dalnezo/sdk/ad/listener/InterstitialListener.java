// Stand-in for the ad SDK's listener of template interstitials.
package com.dalnezo.sdk.ad.listener;

public interface InterstitialListener {
    void onAdShow();

    void onAdFailed(String errorMsg);

    void onAdClick();

    void onAdLoadFailed(String errorMsg);

    void onAdClose();
}

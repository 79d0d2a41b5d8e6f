// Stand-in for the ad SDK's listener of native interstitials.
package com.dalnezo.sdk.ad.listener;

public interface NativeInterstitialListener {
    void onAdClick();

    void onAdFailed(int errorCode, String errorMsg);

    void onAdClose();

    void onAdShow();
}

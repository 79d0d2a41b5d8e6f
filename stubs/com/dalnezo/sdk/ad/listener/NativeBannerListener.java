// Stand-in for the ad SDK's listener of native banners.
package com.dalnezo.sdk.ad.listener;

public interface NativeBannerListener {
    void onAdClick();

    void onAdFailed(int errorCode, String errorMsg);

    void onAdClose();

    void onAdShow();
}

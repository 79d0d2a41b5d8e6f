// Stand-in for the ad SDK's listener of template banners.
package com.dalnezo.sdk.ad.listener;

public interface BannerListener {
    void onAdShow();

    void onAdFailed(String errorMsg);

    void onAdClick();

    void onAdLoadFailed(String errorMsg);

    void onAdClose();
}

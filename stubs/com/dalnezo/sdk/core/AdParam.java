// Stand-in for the ad SDK's AdParam: the placement settings and pos ids handed to init.
package com.dalnezo.sdk.core;

import java.util.List;

public class AdParam {
    int orientation;
    int bannerGravity;
    int bannerHeight;
    int bannerWidth;
    int splashLogoHeight;
    String bannerPosId;
    String interstitialPosId;
    String fullScreenVideoPosId;
    String rewardVideoPosId;
    List<String> nativeBannerPosIds;
    List<String> nativeInterstitialPosIds;

    public static class AdParamBuilder {
        private final AdParam param = new AdParam();

        public AdParamBuilder setOrientation(int orientation) {
            param.orientation = orientation;
            return this;
        }

        public AdParamBuilder setBannerGravity(int bannerGravity) {
            param.bannerGravity = bannerGravity;
            return this;
        }

        public AdParamBuilder setBannerHeight(int bannerHeight) {
            param.bannerHeight = bannerHeight;
            return this;
        }

        public AdParamBuilder setBannerWidth(int bannerWidth) {
            param.bannerWidth = bannerWidth;
            return this;
        }

        public AdParamBuilder setSplashLogoHeight(int splashLogoHeight) {
            param.splashLogoHeight = splashLogoHeight;
            return this;
        }

        public AdParamBuilder setBannerPosId(String bannerPosId) {
            param.bannerPosId = bannerPosId;
            return this;
        }

        public AdParamBuilder setInterstitialPosId(String interstitialPosId) {
            param.interstitialPosId = interstitialPosId;
            return this;
        }

        public AdParamBuilder setFullScreenVideoPosId(String fullScreenVideoPosId) {
            param.fullScreenVideoPosId = fullScreenVideoPosId;
            return this;
        }

        public AdParamBuilder setRewardVideoPosId(String rewardVideoPosId) {
            param.rewardVideoPosId = rewardVideoPosId;
            return this;
        }

        public AdParamBuilder setNativeBannerPosIds(List<String> nativeBannerPosIds) {
            param.nativeBannerPosIds = nativeBannerPosIds;
            return this;
        }

        public AdParamBuilder setNativeInterstitialPosIds(List<String> nativeInterstitialPosIds) {
            param.nativeInterstitialPosIds = nativeInterstitialPosIds;
            return this;
        }

        public AdParam build() {
            return param;
        }
    }
}

// Stand-in for the ad SDK's AdDisplayManager: no ad network is reached. A kind of ad gets ready when
// it is loaded and the params hold its pos id (natives when they are initialised), a show uses up a
// ready ad, full-screen ads play through at once, a banner stays until it is closed, and a show of an
// ad that is not ready answers its failure callback. Every call logs what it did.
package com.dalnezo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.dalnezo.sdk.ad.listener.BannerListener;
import com.dalnezo.sdk.ad.listener.FullScreenVideoListener;
import com.dalnezo.sdk.ad.listener.InterstitialListener;
import com.dalnezo.sdk.ad.listener.NativeBannerListener;
import com.dalnezo.sdk.ad.listener.NativeInterstitialListener;
import com.dalnezo.sdk.ad.listener.RewardVideoListener;

import java.util.List;

public class AdDisplayManager {
    private static final String TAG = "AdDisplayManager";
    private static Context context;
    private static AdParam param;
    private static boolean bannerReady;
    private static boolean interstitialReady;
    private static boolean fullScreenVideoReady;
    private static boolean rewardVideoReady;
    private static boolean nativeBannerReady;
    private static boolean nativeInterstitialReady;
    private static NativeBannerListener nativeBannerListener;
    private static NativeInterstitialListener nativeInterstitialListener;
    private static BannerListener shownBanner;
    private static boolean nativeBannerShown;

    public static void onCreate(Context context) {
        AdDisplayManager.context = context;
        Log.d(TAG, "onCreate");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy(Context context) {
        Log.d(TAG, "onDestroy");
    }

    public static void init(Activity activity, AdParam adParam, AdInitListener listener) {
        param = adParam;
        Log.d(TAG, "init");
        listener.onInitSuccess();
    }

    public static void loadBannerAd(Activity activity) {
        bannerReady = load("banner", param.bannerPosId);
    }

    public static void loadInterstitialAd(Activity activity) {
        interstitialReady = load("interstitial", param.interstitialPosId);
    }

    public static void loadFullScreenVideoAd(Activity activity) {
        fullScreenVideoReady = load("full-screen video", param.fullScreenVideoPosId);
    }

    public static void loadRewardVideoAd(Activity activity) {
        rewardVideoReady = load("reward video", param.rewardVideoPosId);
    }

    public static void initNativeBannerAd(Activity activity, NativeBannerListener listener) {
        nativeBannerListener = listener;
        nativeBannerReady = load("native banner", param.nativeBannerPosIds);
    }

    public static void initNativeInterstitialAd(Activity activity, NativeInterstitialListener listener) {
        nativeInterstitialListener = listener;
        nativeInterstitialReady = load("native interstitial", param.nativeInterstitialPosIds);
    }

    public static void showBannerAd(Activity activity, BannerListener listener) {
        if (!bannerReady) {
            listener.onAdLoadFailed(notReady("banner"));
            return;
        }
        bannerReady = false;
        shownBanner = listener;
        Log.d(TAG, "banner shown");
        listener.onAdShow();
    }

    public static void closeBannerAd(Activity activity) {
        BannerListener listener = shownBanner;
        if (listener != null) {
            shownBanner = null;
            Log.d(TAG, "banner closed");
            listener.onAdClose();
        }
    }

    public static void showNativeBannerAd(Activity activity) {
        if (!nativeBannerReady) {
            nativeBannerListener.onAdFailed(-1, notReady("native banner"));
            return;
        }
        nativeBannerReady = false;
        nativeBannerShown = true;
        Log.d(TAG, "native banner shown");
        nativeBannerListener.onAdShow();
    }

    public static void closeNativeBannerAd(Activity activity) {
        if (nativeBannerShown) {
            nativeBannerShown = false;
            Log.d(TAG, "native banner closed");
            nativeBannerListener.onAdClose();
        }
    }

    public static void showInterstitialAd(Activity activity, InterstitialListener listener) {
        if (!interstitialReady) {
            listener.onAdLoadFailed(notReady("interstitial"));
            return;
        }
        interstitialReady = false;
        Log.d(TAG, "interstitial shown");
        listener.onAdShow();
        Log.d(TAG, "interstitial closed");
        listener.onAdClose();
    }

    public static void showNativeInterstitialAd(Activity activity) {
        if (!nativeInterstitialReady) {
            nativeInterstitialListener.onAdFailed(-1, notReady("native interstitial"));
            return;
        }
        nativeInterstitialReady = false;
        Log.d(TAG, "native interstitial shown");
        nativeInterstitialListener.onAdShow();
        Log.d(TAG, "native interstitial closed");
        nativeInterstitialListener.onAdClose();
    }

    public static void showFullScreenVideoAd(Activity activity, FullScreenVideoListener listener) {
        if (!fullScreenVideoReady) {
            listener.onAdLoadFailed(notReady("full-screen video"));
            return;
        }
        fullScreenVideoReady = false;
        Log.d(TAG, "full-screen video shown");
        listener.onAdShow();
        listener.onVideoComplete();
        Log.d(TAG, "full-screen video closed");
        listener.onAdClose();
    }

    public static void showRewardVideoAd(Activity activity, RewardVideoListener listener) {
        if (!rewardVideoReady) {
            listener.onAdFailed(notReady("reward video"));
            return;
        }
        rewardVideoReady = false;
        Log.d(TAG, "reward video shown");
        listener.onAdShow();
        listener.onVideoComplete();
        Log.d(TAG, "reward video rewarded");
        listener.onReward();
        Log.d(TAG, "reward video closed");
        listener.onAdClose();
    }

    public static void vibrate(int milliseconds) {
        Log.d(TAG, "vibrate " + milliseconds + " ms");
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }

    public static void exit(Activity activity) {
        Log.d(TAG, "exit");
        activity.finish();
    }

    private static boolean load(String kind, String posId) {
        boolean ready = posId != null && !posId.isEmpty();
        Log.d(TAG, kind + (ready ? " loaded" : " has no pos id"));
        return ready;
    }

    private static boolean load(String kind, List<String> posIds) {
        return load(kind, posIds == null || posIds.isEmpty() ? null : posIds.get(0));
    }

    private static String notReady(String kind) {
        String msg = kind + " not ready";
        Log.d(TAG, msg);
        return msg;
    }
}

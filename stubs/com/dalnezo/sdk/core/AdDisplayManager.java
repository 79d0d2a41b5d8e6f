// Stand-in for the ad SDK's AdDisplayManager: no ad network is reached. A load of a kind whose pos id
// the params hold makes it ready once the main looper runs it, as a real load ends later; a show uses
// a ready ad up, full-screen ads then play through at once, a banner stays until it is closed, and a
// show of an ad that is not ready answers its failure callback. Every call logs what it did.
package com.dalnezo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.dalnezo.sdk.ad.listener.BannerListener;
import com.dalnezo.sdk.ad.listener.FullScreenVideoListener;
import com.dalnezo.sdk.ad.listener.InterstitialListener;
import com.dalnezo.sdk.ad.listener.NativeBannerListener;
import com.dalnezo.sdk.ad.listener.NativeInterstitialListener;
import com.dalnezo.sdk.ad.listener.RewardVideoListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdDisplayManager {
    private static final String TAG = "AdDisplayManager";
    private static final Set<String> ready = Collections.synchronizedSet(new HashSet<String>());
    private static Context context;
    private static AdParam param;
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
        ready.clear();
        shownBanner = null;
        nativeBannerShown = false;
        Log.d(TAG, "init");
        listener.onInitSuccess();
    }

    public static void loadBannerAd(Activity activity) {
        load("banner", param.bannerPosId);
    }

    public static void loadInterstitialAd(Activity activity) {
        load("interstitial", param.interstitialPosId);
    }

    public static void loadFullScreenVideoAd(Activity activity) {
        load("full-screen video", param.fullScreenVideoPosId);
    }

    public static void loadRewardVideoAd(Activity activity) {
        load("reward video", param.rewardVideoPosId);
    }

    public static void initNativeBannerAd(Activity activity, NativeBannerListener listener) {
        nativeBannerListener = listener;
        load("native banner", param.nativeBannerPosIds);
    }

    public static void initNativeInterstitialAd(Activity activity, NativeInterstitialListener listener) {
        nativeInterstitialListener = listener;
        load("native interstitial", param.nativeInterstitialPosIds);
    }

    public static void showBannerAd(Activity activity, BannerListener listener) {
        if (!take("banner")) {
            listener.onAdLoadFailed("banner not ready");
            return;
        }
        shownBanner = listener;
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
        if (!take("native banner")) {
            nativeBannerListener.onAdFailed(-1, "native banner not ready");
            return;
        }
        nativeBannerShown = true;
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
        if (!take("interstitial")) {
            listener.onAdLoadFailed("interstitial not ready");
            return;
        }
        listener.onAdShow();
        listener.onAdClose();
    }

    public static void showNativeInterstitialAd(Activity activity) {
        if (!take("native interstitial")) {
            nativeInterstitialListener.onAdFailed(-1, "native interstitial not ready");
            return;
        }
        nativeInterstitialListener.onAdShow();
        nativeInterstitialListener.onAdClose();
    }

    public static void showFullScreenVideoAd(Activity activity, FullScreenVideoListener listener) {
        if (!take("full-screen video")) {
            listener.onAdLoadFailed("full-screen video not ready");
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    public static void showRewardVideoAd(Activity activity, RewardVideoListener listener) {
        if (!take("reward video")) {
            listener.onAdFailed("reward video not ready");
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onReward();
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

    private static void load(String kind, List<String> posIds) {
        load(kind, posIds == null || posIds.isEmpty() ? null : posIds.get(0));
    }

    private static void load(final String kind, String posId) {
        if (posId == null || posId.isEmpty()) {
            Log.d(TAG, kind + " has no pos id");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready.add(kind);
                Log.d(TAG, kind + " loaded");
            }
        });
    }

    /** Uses up a ready ad of this kind, and tells whether there was one. */
    private static boolean take(String kind) {
        boolean wasReady = ready.remove(kind);
        Log.d(TAG, kind + (wasReady ? " shown" : " not ready"));
        return wasReady;
    }
}

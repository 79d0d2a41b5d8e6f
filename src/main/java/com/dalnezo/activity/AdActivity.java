/*
 * Runs the game's ad display from a single Activity. onCreate stores the instance in the static
 * mActivity, initializes PreferenceStore and calls initAds. initAds builds an AdParam, initializes
 * AdDisplayManager, starts two self-rescheduling Handler loops and fires a one-shot 15 s banner
 * Timer. Banner and interstitial requests go through strategy methods that read AdManager settings
 * and pick native or template variants, alternating through static counters for round robin. Show,
 * close and click times are stored in PreferenceStore and gate later shows by elapsed seconds.
 * Reward-video results pass through the static isSendRewarded and rewardStr into onSendReward, and
 * onDestroy clears the handlers and the timer.
 */
package com.dalnezo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.AdInterface.AdMgr;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.DeviceUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.PreferenceStore;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.AdDefender;
import com.dalnezo.sdk.ad.AdDisplayMode;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.BannerMode;
import com.dalnezo.sdk.ad.listener.BannerListener;
import com.dalnezo.sdk.ad.listener.FullScreenVideoListener;
import com.dalnezo.sdk.ad.listener.InterstitialListener;
import com.dalnezo.sdk.ad.listener.NativeBannerListener;
import com.dalnezo.sdk.ad.listener.NativeInterstitialListener;
import com.dalnezo.sdk.ad.listener.RewardVideoListener;
import com.dalnezo.sdk.core.AdDisplayManager;
import com.dalnezo.sdk.core.AdInitListener;
import com.dalnezo.sdk.core.AdParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most ad state is static, so counters, reward flags and mActivity belong to the class and carry
 * over from one instance to the next.
 */
public class AdActivity extends Activity {
    private static final String TAG = "a";
    private static AdParam adParam;
    /**
     * Only showRewardVideoAd(String) sets this. The other reward overloads leave the previous
     * value, so onSendReward reports whatever payCode was given last, or null if none was given
     * yet.
     */
    private static String rewardStr;
    /**
     * Reset to false on every reward-video request, set true by onReward, and read and cleared by
     * onSendReward.
     */
    private static boolean isSendRewarded;
    /**
     * Set in onCreate, and every AdDisplayManager call here passes it, so the ad methods assume
     * onCreate has already run.
     */
    public static AdActivity mActivity;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so runnables posted
     * to it run on that thread.
     */
    private Handler freeInterstitialHandler = new Handler();
    private Handler freeBannerAdHandler = new Handler();
    /**
     * One-shot timer created in initAds and cancelled either after its single run or in onDestroy.
     */
    private Timer bannerTimer;

    private static List<String> nativeBannerAdPosIds;
    private static List<String> nativeInterstitialAdPosIds;
    /**
     * Starts at 0, so the every-4th-call template fallbacks show on calls 0, 4, 8 and so on, and
     * the very first call shows.
     */
    private static int interstitialDivideCount; // 插屏
    /**
     * Starts at 1, so with frequency 4 the video is chosen when the count reaches 4, 8 and so on,
     * which is the 4th, 8th and so on qualifying call.
     */
    private static int fullScreenDivideCount = 1; // 全屏
    /**
     * Starts odd, so round-robin banners begin with native: counts 1, 2, 3 give native, template,
     * native.
     */
    private static int nativeBannerDivideCount = 1; // Banner
    private static int nativeInterstitialDivideCount = 1; // 原生插屏

    private static int rewardVideoAdShowIndex = 0;

    // 插屏
    private static int interstitialErrorRetryCount = 0;

    // 横幅
    private static int bannerErrorRetryCount = 0;


    /**
     * Clears every pending post on freeBannerAdHandler, then restarts the loop 30 s later. The
     * restart is posted on freeBannerAdHandler too, so a later close or onDestroy cancels it. Its
     * first banner comes 1 s after the restart, about 31 s after the close.
     */
    private void cancelFreeAndReopenFreeBanner() {
        if (freeBannerAdHandler != null) {
            freeBannerAdHandler.removeCallbacksAndMessages(null);
            // 重新进频次检测(30S以后开始，如果频次控制有值的话，按频次控制时间，没值的话按30S)
            freeBannerAdHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 30000 ms passes the 10000 ms minimum in freeShowBannerAd, so the banner loop
                    // restarts with a 30 s default interval.
                    freeShowBannerAd(30 * 1000);
                }
            }, 30 * 1000);
        }
    }

    /**
     * 免费横幅广告展示
     */
    private void freeShowBannerAd(final int intervalMillis) {
        // Intervals under 10 s start nothing; for example, 5000 posts no runnable and no loop
        // runs.
        if (intervalMillis >= 10000) {
            // The first banner comes 1 s after the call, and the same runnable then reposts
            // itself, so one removeCallbacksAndMessages(null) stops the whole loop.
            freeBannerAdHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        AdActivity.this.showBannerAd();

                        // The server refresh time is in seconds and replaces intervalMillis when
                        // it is at least 10. For example, 20 reposts every 20000 ms, while 5 falls
                        // back to intervalMillis, such as 30000.
                        if (AdManager.getInstance().getNativeBannerRefreshTime() >= 10) {
                            freeBannerAdHandler.postDelayed(this, AdManager.getInstance().getNativeBannerRefreshTime() * 1000);
                        } else {
                            freeBannerAdHandler.postDelayed(this, intervalMillis);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    /**
     * 免费插屏展示
     */
    private void freeShowInterstitialAd() {
        // Seconds from the config converted to milliseconds; for example, 60 gives 60000.
        final int intervalMillis = AdManager.getInstance().getCronInsertShowIntervalTime() * 1000;

        // The loop runs only when the insert strategy is native-first and the interval is at least
        // 10 s; otherwise no timed interstitials are posted at all.
        if (AdManager.getInstance().getInsertStrategy() == AdDisplayMode.NATIVE_TEMPLATE.getValue() && intervalMillis >= 10 * 1000) {
            freeInterstitialHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        AdActivity.this.showInterstitialAd(1);
                        // The repost comes after the show, so a throwing show ends the loop in the
                        // catch below.
                        freeInterstitialHandler.postDelayed(this, intervalMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    private void initAds() {
        // One twelfth of the screen height; for example, 1920 px gives 160.
        int splashBottomLogoHeight = Math.round(DeviceUtils.getScreenHeight(mActivity) / 12);
        // Both lists are rebuilt on each initAds call and handed to the builder below.
        nativeBannerAdPosIds = new ArrayList<>();
        nativeInterstitialAdPosIds = new ArrayList<>();
        // 添加原生横幅广告 ID
        nativeBannerAdPosIds.add("YOUR_NATIVE_BANNER_POS_ID");
        // 添加原生插屏广告 ID
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_1");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_2");
        // Fixes landscape-independent orientation 0, a bottom banner 30 high and full width, the
        // splash logo height computed above, and one position ID per ad type.
        adParam = new AdParam.AdParamBuilder().setOrientation(0).setBannerGravity(Gravity.BOTTOM).setBannerHeight(30).setBannerWidth(ViewGroup.LayoutParams.MATCH_PARENT).setSplashLogoHeight(splashBottomLogoHeight).setBannerPosId("YOUR_BANNER_POS_ID").setInterstitialPosId("YOUR_INTERSTITIAL_POS_ID").setFullScreenVideoPosId("YOUR_FULL_SCREEN_VIDEO_POS_ID").setRewardVideoPosId("YOUR_REWARD_VIDEO_POS_ID").setNativeBannerPosIds(nativeBannerAdPosIds).setNativeInterstitialPosIds(nativeInterstitialAdPosIds).build();
        // 初始化
        AdDisplayManager.init(mActivity, adParam, new AdInitListener() {

            // Loads start only after init succeeds. The native listeners are registered first so
            // that their failure and close callbacks exist before any native show.
            @Override
            public void onInitSuccess() {
                // 初始化原生横幅广告和原生插屏广告
                initNativeBannerAd();
                initNativeInterstitialAd();
                // 预加载所有广告
                AdDisplayManager.loadBannerAd(mActivity);
                AdDisplayManager.loadInterstitialAd(mActivity);
                AdDisplayManager.loadFullScreenVideoAd(mActivity);
                AdDisplayManager.loadRewardVideoAd(mActivity);
            }

            // A failed init leaves nothing loaded and schedules no retry, yet the free loops and
            // the 15 s timer below still start and call the show methods.
            @Override
            public void onInitFailed(int code, String msg) {
            }
        });

        // 免费插屏展示
        freeShowInterstitialAd();
        // Together with the timer below, the first banners arrive about 1 s and 15 s after
        // initAds, and then every interval.
        freeShowBannerAd(30 * 1000);

        // 游戏开始15秒后展示横幅广告
        bannerTimer = new Timer();
        // Runs once after 15 s on the Timer's own thread rather than the thread that called
        // initAds.
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AdActivity.this.showBannerAd();
                // Ends the timer's thread once the show above has run.
                bannerTimer.cancel();
            }
        }, 15 * 1000);
    }

    /**
     * 初始化原生横幅广告
     */
    private void initNativeBannerAd() {
        AdDisplayManager.initNativeBannerAd(mActivity, new NativeBannerListener() {

            @Override
            public void onAdClick() {
                // Writes the click time under splash_close_time_millis, the same key the other
                // click handlers and quit write.
                PreferenceStore.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(int errorCode, String errorMsg) {
                // Falls back to a template banner only under the native-first strategy; other
                // strategies leave the slot empty on a native failure.
                if (AdManager.getInstance().getBannerStrategy() == BannerMode.NATIVE_TEMPLATE.getValue()) {
                    // 展示模板横幅
                    showDefaultBannerAd();
                }

            }

            @Override
            public void onAdClose() {
                // 原生横幅广告关闭时，记录关闭时间并重新初始化原生横幅广告
                PreferenceStore.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis());

                // Registers a fresh listener after each close. The close time written just above
                // makes both banner show methods wait refreshTime seconds.
                initNativeBannerAd();
            }

            @Override
            public void onAdShow() {
            }

        });
    }

    /**
     * 初始化原生插屏广告
     */
    private void initNativeInterstitialAd() {
        AdDisplayManager.initNativeInterstitialAd(mActivity, new NativeInterstitialListener() {

            @Override
            public void onAdClick() {
                PreferenceStore.getInstance().putLong("splash_close_time_millis",
                        System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(int errorCode, String errorMsg) {
                // Falls back to a template interstitial, with no forced gate, only under the
                // native-first insert strategy.
                if (AdManager.getInstance().getInsertStrategy() == AdDisplayMode.NATIVE_TEMPLATE.getValue()) {
                    // 展示模板插屏
                    showDefaultInterstitialAd(false);
                }
            }

            @Override
            public void onAdClose() {
                // Re-registers the native interstitial listener so that the next native show has
                // callbacks.
                initNativeInterstitialAd();
            }

            @Override
            public void onAdShow() {
                // This show time feeds the minimum-interval check in
                // showInterstitialByInsertStrategy.
                PreferenceStore.getInstance().putLong("interstitial_show_time_millis",
                        System.currentTimeMillis());
            }
        });
    }

    private void onRefreshBanner() {
        // 35秒后展示横幅广告
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                AdActivity.this.showBannerAd();
                this.cancel();
            }
        }, 35 * 1000);
    }

    /**
     * 是否开启Module游戏内置中心
     *
     * @return
     */
    public boolean isOpenGameBox() {
        // True only when the configured status equals 1; any other value, including 0, gives
        // false.
        return AdManager.getInstance().getGameCommentStatus() == 1;
    }

    public void showMoreGame() {

    }

    public void showFloatIconAd() {

    }

    public void closeFloatIconAd() {

    }

    public void showFeedback() {

    }

    public void onRenderMain() {

    }

    /**
     * Both free banner loops and the 15 s timer call this overload.
     */
    public void showBannerAd() {
        showBannerAd("TOP");
    }

    public void showBannerAd(String position) {
        Logger.log(TAG, "按广告策略展示Banner广告");

        // With the defender on in config but AdDefender not enabled, the strategy is skipped and a
        // template banner is requested directly, without resetting bannerErrorRetryCount.
        if (AdManager.getInstance().isEnableDefender() && !AdDefender.getInstance().isEnabled()) {
            showDefaultBannerAd();

            return;
        }

        // Each show request gets its own budget of up to 3 native fallbacks from the template
        // failure callbacks.
        bannerErrorRetryCount = 0;

        // A strategy of 0 or below means no native handling, so only template banners are
        // requested.
        if (AdManager.getInstance().getBannerStrategy() > 0) {
            if (AdManager.getInstance().getBannerStrategy() == BannerMode.NATIVE_TEMPLATE.getValue()) {
                Logger.log(TAG, "展示Banner广告, 原生为主，模板填充");
                // 请求原生Banner广告
                showNativeBannerAd();

            } else if (AdManager.getInstance().getBannerStrategy() == BannerMode.TEMPLATE_NATIVE.getValue()) {
                Logger.log(TAG, "展示Banner广告, 模板为主，原生填充");
                showDefaultBannerAd();

            } else if (AdManager.getInstance().getBannerStrategy() == BannerMode.ROUND_ROBIN.getValue()) {
                Logger.log(TAG, "展示Banner广告, 轮循展示");
                // Odd counts request native and even counts template; the counter advances only in
                // this round-robin branch.
                if (nativeBannerDivideCount % 2 == 0) {
                    showDefaultBannerAd();

                } else {
                    showNativeBannerAd();

                }

                nativeBannerDivideCount++;

            }

        } else {
            // 请求模板Banner广告
            showDefaultBannerAd();
        }
    }

    private void showNativeBannerAd() {
        // A stored close time of 0 or below skips the wait check entirely.
        long lastCloseTime = PreferenceStore.getInstance().getLong("banner_close_time_millis");
        int refreshTime;
        if (lastCloseTime > 0) {
            refreshTime = AdManager.getInstance().getNativeBannerRefreshTime();

            // A missing or non-positive refresh time becomes 30 s.
            if (refreshTime <= 0) {
                refreshTime = 30;
            }

            // Whole seconds since the last close. For example, a close 20 s ago with refresh 30
            // gives 20 < 30, so nothing is shown; at 29999 ms the division gives 29 and the show
            // is still skipped.
            if ((System.currentTimeMillis() - lastCloseTime) / 1000 < refreshTime) {
                return;
            }
        }

        // 关闭模板Banner广告
        AdDisplayManager.closeBannerAd(mActivity);
        // 显示原生Banner广告
        AdDisplayManager.showNativeBannerAd(mActivity);
    }

    private void showDefaultBannerAd() {
        // Uses the same banner_close_time_millis gate and refresh rule as showNativeBannerAd, so a
        // close of either banner kind delays both.
        long lastCloseTime = PreferenceStore.getInstance().getLong("banner_close_time_millis");
        int refreshTime;
        if (lastCloseTime > 0) {
            refreshTime = AdManager.getInstance().getNativeBannerRefreshTime();

            if (refreshTime <= 0) {
                refreshTime = 30;
            }

            if ((System.currentTimeMillis() - lastCloseTime) / 1000 < refreshTime) {
                return;
            }
        }

        // 关闭原生Banner广告
        AdDisplayManager.closeNativeBannerAd(mActivity);
        AdDisplayManager.showBannerAd(mActivity, new BannerListener() {

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // The native fallback runs only under template-first and while fewer than 3
                // failures were counted. For example, the 4th failure sees 3, so it only reloads.
                if (bannerErrorRetryCount < 3) {
                    if (AdManager.getInstance().getBannerStrategy() == BannerMode.TEMPLATE_NATIVE.getValue()) {
                        // 请求原生Banner广告
                        showNativeBannerAd();

                    }
                }

                bannerErrorRetryCount++;
                // A reload is requested after every failure, whatever the count.
                AdDisplayManager.loadBannerAd(mActivity);
            }

            @Override
            public void onAdClick() {
                PreferenceStore.getInstance().putLong("splash_close_time_millis",
                        System.currentTimeMillis());
            }

            @Override
            public void onAdLoadFailed(String bannerLoadError) {
                if (bannerErrorRetryCount < 3) {
                    if (AdManager.getInstance().getBannerStrategy() == BannerMode.TEMPLATE_NATIVE.getValue()) {
                        // 请求原生Banner广告
                        showNativeBannerAd();

                    }
                }

                // Load failures and show failures share one counter, so together they use up the 3
                // native fallbacks.
                bannerErrorRetryCount++;
                AdDisplayManager.loadBannerAd(mActivity);
            }

            @Override
            public void onAdClose() {
                // The close time blocks both banner kinds for the refresh time, and the free loop
                // is restarted so that it does not show again within about 30 s.
                PreferenceStore.getInstance().putLong("banner_close_time_millis",
                        System.currentTimeMillis());

                AdDisplayManager.loadBannerAd(mActivity);
                cancelFreeAndReopenFreeBanner();
            }
        });
    }

    public void showInterstitialAd(int showIndex) {
        showInterstitialAd(showIndex, "");
    }

    public void showInterstitialAd(String showIndex) {
        showInterstitialAd(0, "");
    }

    public void showInterstitialAd(int showIndex, String scene) {
        // Each request gets a fresh budget of 3 native fallbacks from template load failures.
        interstitialErrorRetryCount = 0;
        // Defaults to every 4th call when the config value is 0 or below.
        int fullScreenFrequency = 4;
        // 插屏频次配置
        if (AdManager.getInstance().getInsertVideoFrequency() > 0) {
            fullScreenFrequency = AdManager.getInstance().getInsertVideoFrequency();
        }

        if (AdManager.getInstance().getInsertVideoStatus() > 0) {
            // For example, with frequency 3, counts 1 and 2 go to the insert strategy and count 3
            // plays the full-screen video.
            if (fullScreenDivideCount % fullScreenFrequency == 0) {
                // 请求全屏视频
                showFullScreenInterstitialAd();

            } else {
                // 按插屏策略展示
                showInterstitialByInsertStrategy();

            }

            // Counts only while insert video is enabled; disabled calls leave the cycle where it
            // is.
            fullScreenDivideCount++;

        } else {
            // 按插屏策略展示
            showInterstitialByInsertStrategy();
        }
    }

    /**
     * 按插屏策略展示
     */
    private void showInterstitialByInsertStrategy() {
        Logger.log(TAG, "按广告策略展示插屏广告");

        // A negative frequency shows a template interstitial unconditionally (forceShow false),
        // and 0 below disables interstitials.
        if (AdManager.getInstance().getInsertFrequency() < 0) {
            showDefaultInterstitialAd(false);

            return;
        }

        if (AdManager.getInstance().getInsertFrequency() == 0) {
            return;
        }

        // In defender mode, every 4th call shows a template interstitial behind the 30 s close
        // gate, and the insert strategy is skipped.
        if (AdManager.getInstance().isEnableDefender() && !AdDefender.getInstance().isEnabled()) {
            if (interstitialDivideCount % 4 == 0) {
                showDefaultInterstitialAd(true);
            }

            interstitialDivideCount++;

            return;
        }

        // Full-screen video and native and template shows all write this key, so any of them
        // restarts the wait.
        long lastShowTimes = PreferenceStore.getInstance().getLong("interstitial_show_time_millis");
        if (AdManager.getInstance().getNativeInsertShowIntervalTime() > 0) {
            // For example, an interval of 60 with the last show 45 s ago gives 45 < 60, so nothing
            // is shown; an interval of 0 or below skips the check.
            if ((System.currentTimeMillis() - lastShowTimes) / 1000 < AdManager.getInstance().getNativeInsertShowIntervalTime()) {
                return;
            }
        }

        // 优先走原生、模板广告
        if (AdManager.getInstance().getInsertStrategy() > 0) {
            if (AdManager.getInstance().getInsertStrategy() == AdDisplayMode.NATIVE_TEMPLATE.getValue()) {
                Logger.log(TAG, "按广告策略展示插屏广告，原生为主，模板填充");
                // 请求原生插屏广告
                showNativeInterstitialAd();

            } else if (AdManager.getInstance().getInsertStrategy() == AdDisplayMode.TEMPLATE_NATIVE.getValue()) {
                Logger.log(TAG, "按广告策略展示插屏广告，模板为主，原生填充");
                // 请求模板插屏
                showDefaultInterstitialAd(false);

            } else if (AdManager.getInstance().getInsertStrategy() == AdDisplayMode.ROUND_ROBIN.getValue()) {
                Logger.log(TAG, "按广告策略展示插屏广告，轮循展示");
                // Odd counts request native and even counts template; starting at 1 means native
                // comes first.
                if (nativeInterstitialDivideCount % 2 == 0) {
                    // 请求模板插屏
                    showDefaultInterstitialAd(false);

                } else {
                    // 请求原生插屏广告
                    showNativeInterstitialAd();

                }

                nativeInterstitialDivideCount++;

            }

        } else {
            Logger.log(TAG, "按广告策略展示插屏广告，模板插屏(服务器异常、提测)");
            // 请求模板插屏
            if (interstitialDivideCount % 4 == 0) {
                showDefaultInterstitialAd(true);
            }

            interstitialDivideCount++;

        }
    }

    private void showNativeInterstitialAd() {
        AdDisplayManager.showNativeInterstitialAd(mActivity);
    }

    /**
     * showDefaultInterstitialAd(boolean forceShow) - 请求模板插屏广告
     *
     * @param forceShow 为true时按关闭间隔限制展示
     */
    private void showDefaultInterstitialAd(boolean forceShow) {
        Logger.log(TAG, "展示默认插屏");

        // Seconds since the last template interstitial close, written by onAdClose below.
        long lastCloseTime = PreferenceStore.getInstance().getLong("interstitial_close_time_millis");
        if (AdManager.getInstance().isEnableDefender()) {
            // With the defender on, only an unforced call while AdDefender is enabled skips the 30
            // s gate; every other case must wait 30 s after the last close.
            if (!forceShow && AdDefender.getInstance().isEnabled()) {
            } else if ((System.currentTimeMillis() - lastCloseTime) / 1000 < 30) {
                return;
            }
        } else {
            // With the defender off, only forced calls are gated, so unforced calls always reach
            // the show.
            if (forceShow && (System.currentTimeMillis() - lastCloseTime) / 1000 < 30) {
                return;
            }
        }

        AdDisplayManager.showInterstitialAd(mActivity, new InterstitialListener() {

            @Override
            public void onAdShow() {
                PreferenceStore.getInstance().putLong("interstitial_show_time_millis",
                        System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(String errorMsg) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdLoadFailed(String interstitialLoadError) {
                // The native fallback runs only under template-first and while fewer than 3 load
                // failures were counted since the last showInterstitialAd.
                if (interstitialErrorRetryCount < 3) {
                    if (AdManager.getInstance().getInsertStrategy() == AdDisplayMode.TEMPLATE_NATIVE.getValue()) {
                        // 请求原生插屏广告
                        showNativeInterstitialAd();

                    }
                }

                interstitialErrorRetryCount++;
                AdDisplayManager.loadInterstitialAd(mActivity);
            }

            @Override
            public void onAdClose() {
                // Feeds the 30 s close gate at the top of this method.
                PreferenceStore.getInstance().putLong("interstitial_close_time_millis",
                        System.currentTimeMillis());
                AdDisplayManager.loadInterstitialAd(mActivity);
            }
        });
    }

    /**
     * 展示插屏视频
     */
    private void showFullScreenInterstitialAd() {
        Logger.log(TAG, "展示插屏视频");
        AdDisplayManager.showFullScreenVideoAd(mActivity, new FullScreenVideoListener() {

            @Override
            public void onAdShow() {
                // Counts the video as an interstitial show for the minimum-interval check.
                PreferenceStore.getInstance().putLong("interstitial_show_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(String errorMsg) {
                Logger.d(TAG, "激励视频，errorMsg" + errorMsg);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdLoadFailed(String errorMsg) {
                // Reloads after a load failure and after a close, but not after a show failure.
                AdDisplayManager.loadFullScreenVideoAd(mActivity);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdClose() {
                AdDisplayManager.loadFullScreenVideoAd(mActivity);
            }

            @Override
            public void onVideoSkip() {
            }
        });
    }

    public void showRewardVideoAd() {
        showRewardVideoAd(1);
    }

    public void showRewardVideoAd(int showIndex) {
        showRewardVideoAd(showIndex, "");
    }

    public void showRewardVideoAd(int showIndex, String scene) {
        // Recorded on every request.
        rewardVideoAdShowIndex = showIndex;
        // Cleared so that a reward from an earlier video cannot count for this one.
        isSendRewarded = false;

        /* 显示激励视频 */
        AdDisplayManager.showRewardVideoAd(mActivity, new RewardVideoListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdFailed(String errorMsg) {
                // onReward has not fired on this path, so onSendReward reports failure unless a
                // reward already arrived; a reload is then requested.
                onSendReward();
                AppUtils.showToast(mActivity, "视频获取失败，请稍后重试");

                AdDisplayManager.loadRewardVideoAd(mActivity);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClose() {
                // Reports success only if onReward arrived before the close; otherwise it reports
                // failure.
                onSendReward();

                AdDisplayManager.loadRewardVideoAd(mActivity);
            }

            @Override
            public void onReward() {
                isSendRewarded = true;
            }

            @Override
            public void onVideoSkip() {
            }
        });
    }

    public void showRewardVideoAd(int showIndex, String scene, String scene2) {
        // 使用请求激励视频方法(上一个方法)
        showRewardVideoAd(1, "");
    }

    public void showRewardVideoAd(String payCode) {
        // The only place rewardStr is set; it must come before the request so that the callbacks
        // report this code.
        rewardStr = payCode;

        // 使用请求激励视频方法(上一个方法)
        showRewardVideoAd(1, "");
    }

    /**
     * A success clears the flag, so a second call for the same request reports failure instead of
     * paying out twice.
     */
    private static void onSendReward() {
        Logger.d(TAG, "执行RewardOnClickListener发放奖励");
        if (isSendRewarded) {
            AdMgr.AdSuccess(rewardStr);
            isSendRewarded = false;

        } else {
            AdMgr.AdFailed(rewardStr);
        }
    }

    /**
     * closeBannerAd() - 关闭Banner
     */
    public void closeBannerAd() {
        // Closes both banner kinds without writing a close time, so no refresh wait follows this
        // close.
        Logger.log(TAG, "关闭Banner");
        AdDisplayManager.closeBannerAd(mActivity);
        AdDisplayManager.closeNativeBannerAd(mActivity);
    }

    public void vibrateShort(int milliseconds) {
        AdDisplayManager.vibrate(milliseconds);
    }

    public boolean isShowAdButton() {
        return true;
    }

    public boolean isOpenAdCheckbox() {
        return false;
    }

    public String isChangeSplashLogo() {
        return "default";
    }

    public String isChangeSplashTexture() {
        return "default";
    }

    /**
     * getSDKConf() - SDK相关的配置信息
     */
    public String getSDKConf() {
        // Fixed scene settings serialized to a JSON string; if a put throws, the error is logged
        // and the keys added so far are returned.
        JSONObject sdkConfig = new JSONObject();
        try {
            sdkConfig.put("scene_interstitial_show", false);
            sdkConfig.put("scene_interstitial_stay_time", 180);
            sdkConfig.put("scene_interstitial_task_show_time", 30);
            sdkConfig.put("scene_interstitial_delay_show_time", 500);
            sdkConfig.put("scene_banner_refresh_interval_time", 0);
            sdkConfig.put("scene_float_icon_delay_show_time", 0);
            sdkConfig.put("scene_float_icon_refresh_interval_time", 0);
        } catch (JSONException e) {
            Logger.log(TAG, e.getMessage());
        }

        return sdkConfig.toString();
    }

    public String getApkVersion() {
        return "v1.0.0";
    }

    public String getVersionName() {
        return "";
    }

    public String getApkChannel() {
        Logger.log(TAG, "平台号");
        return "xiaomi";
    }

    public boolean isShowISBN() {
        return false;
    }

    public boolean isOpenShare() {
        return false;
    }

    public void payOrderAttachStart() {
        Logger.log(TAG, "开始补单");
    }

    public String getApkPackageName() {
        Logger.d(TAG, "包名");

        return AppUtils.getPackageName(this);
    }

    public void exitGame() {
        quit();
    }

    public void quit() {
        // The exit time is stored under the same key as the ad clicks.
        PreferenceStore.getInstance().putLong("splash_close_time_millis",
                System.currentTimeMillis());

        // An exit ad is requested only when the exit ad type is positive. Mix status 1 gives
        // native, 2 gives template (unforced), 3 gives full-screen video, and any other value
        // gives no ad.
        if (AdManager.getInstance().getExitGameAdType() > 0) {
            switch (AdManager.getInstance().getGameMixStatus()) {
                case 1:
                    showNativeInterstitialAd();
                    break;
                case 2:
                    showDefaultInterstitialAd(false);
                    break;
                case 3:
                    showFullScreenInterstitialAd();
                    break;
            }
        }

        // Exit runs right after the ad request, without waiting for any ad callback.
        AdDisplayManager.exit(this);
    }

    public boolean isOpenGiftCode() {
        return false;
    }

    /**
     * showPrivacyPolicy() - 展示隐私政策
     */
    public void showPrivacyPolicy() {
        Intent intent = new Intent();
        // Opens the privacy policy screen from the stored activity instance.
        intent.setClass(mActivity, PrivacyPolicyActivity.class);
        mActivity.startActivity(intent);
    }

    public int getRewardType() {
        return 0;
    }

    /**
     * onCheckGiftCodeFailed() - 兑换失败
     */
    protected void onCheckGiftCodeFailed() {
        AppUtils.showToast(this, "兑换码无效");
    }

    /**
     * onCheckGiftCodeSuccess() - 兑换成功
     */
    protected void onCheckGiftCodeSuccess() {
        AppUtils.showToast(this, "兑换成功");
    }

    public boolean isShowPrivacyPolicy() {
        return false;
    }

    public boolean isShowShopButton() {
        return false;
    }

    public boolean isShowMoreGame() {
        return false;
    }

    public boolean isShowFeedback() {
        return false;
    }

    public boolean isShowDeathFx() {
        return true;
    }

    public boolean isOppoBool() {
        return false;
    }

    public boolean isTytBool() {
        return true;
    }

    public void showRightAgeWarn() {
        // Posts to the UI thread so that callers on other threads can show the dialog; the button
        // only dismisses it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity).setTitle("适龄提示说明").setMessage("1.本游戏适用于年满12周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。\n"
                        + "2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用，其他时间不以任何形式向未成年人提供游戏服务。\n"
                        + "3.本游戏无复杂的故事背景和人物关系，游戏玩法以益智休闲为主题，通过游戏，玩家可以学到一些生活常识，有助于培养玩家观察力、想象力、专注力等。")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    public void initCollection(int collectionId) {
        Logger.log(TAG, "合集collectionId=" + collectionId);
    }

    public boolean buydnuGlobalData() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册刘海屏从短边切出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Set before initAds, which passes mActivity to every AdDisplayManager call and reads
        // screen height from it.
        mActivity = this;

        AdDisplayManager.onCreate(this);

        // Initialized before initAds, whose loops and callbacks read and write stored times.
        PreferenceStore.getInstance().init(this);
        initAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passes the static mActivity, which refers to the most recently created instance.
        AdDisplayManager.onDestroy(mActivity);

        // Drops every pending free banner and interstitial run and the 15 s banner timer, so
        // neither loop continues after destroy.
        try {
            bannerTimer.cancel();

            if (freeInterstitialHandler != null) {
                freeInterstitialHandler.removeCallbacksAndMessages(null);
            }

            if (freeBannerAdHandler != null) {
                freeBannerAdHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forwards resume and pause to the ad manager so that it can follow the activity
        // lifecycle.
        AdDisplayManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AdDisplayManager.onPause(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the first down event of a back press, ignoring repeats; the event still
        // goes to super afterwards, so default back handling runs too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            quit();
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 上传统计事件
     *
     * @param eventId    事件ID
     * @param eventLabel 事件标签
     */
    public void onEventAnalytics(String eventId, String eventLabel) {
        // Forwards the event ID and label unchanged to AppUtils.
        AppUtils.onEvent(this, eventId, eventLabel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.log(TAG, "onActivityResult onActivityResult=" + requestCode);
    }

    /**
     * Same path as exitGame: the exit ad request, then the exit.
     */
    public void onExit() {
        quit();
    }
}

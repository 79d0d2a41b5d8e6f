package com.dalnezo.activity;

import com.dalnezo.sdk.ad.AdManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches AdActivity under Robolectric, plays the game's part and prints the log. It is
 * no test and stays out of the plain test run: {@code mvn -q test -Dtest=GameStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        // What the ad server sends: template banners and interstitials, a full-screen video every
        // fourth interstitial call, and a template interstitial when the game quits.
        AdManager.getInstance().setConfig("{\"banner_strategy\": 0, \"insert_strategy\": 0, \"insert_frequency\": 1,"
                + " \"insert_video_status\": 1, \"insert_video_frequency\": 4, \"exit_game_ad_type\": 1, \"game_mix_status\": 2}");
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();

        activity.showBannerAd();
        for (int call = 1; call <= 4; call++) {
            System.out.println("--- showInterstitialAd, call " + call);
            activity.showInterstitialAd(call);
        }
        activity.showRewardVideoAd("coins_100");
        activity.vibrateShort(200);
        System.out.println("--- getSDKConf: " + activity.getSDKConf());

        System.out.println("--- 35 s of play: the timed banners");
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);

        System.out.println("--- quit");
        activity.quit();
        System.out.println("--- finishing: " + activity.isFinishing());
    }
}

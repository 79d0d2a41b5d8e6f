/*
 * Robolectric tests of AdActivity's banner, interstitial, reward video, quit and vibrate calls.
 * Each test launches the activity under one ad server configuration and compares what
 * AdDisplayManager logged with the expected lines. start sets the configuration, turns AdDefender
 * off and sets the activity up; during clears ShadowLog, runs the calls and returns only their log
 * lines. Time moves only through ShadowLooper: idling runs posted ad loads, and play advances the
 * clock so the timed banner and interstitial loops fire. backdate makes stored times older instead
 * of waiting for the intervals to pass.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.KeyEvent;

import com.dalnezo.common.utils.PreferenceStore;
import com.dalnezo.sdk.ad.AdDefender;
import com.dalnezo.sdk.ad.AdManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdActivityAdsTest {
    /**
     * Kept so a test can drive later lifecycle steps, such as destroy, on the same activity.
     */
    private ActivityController<AdActivity> controller;
    private AdActivity activity;

    /** Launches AdActivity under this ad server configuration, with every ad loaded. */
    private void start(String config) throws JSONException {
        // setConfig replaces the whole configuration, so any key left out reads as 0 or false.
        AdManager.getInstance().setConfig(config);
        // Turned off before setup, so an earlier test that switched the shared defender on does
        // not change this activity's start.
        AdDefender.getInstance().setEnabled(false);
        controller = Robolectric.buildActivity(AdActivity.class).setup();
        activity = controller.get();
    }

    /** What the ad SDK logged while the calls ran. */
    private static List<String> during(Runnable calls) {
        // Clearing first means the returned list holds only lines logged by these calls; AdLog
        // reads the AdDisplayManager tag by default.
        ShadowLog.clear();
        calls.run();
        return AdLog.messages();
    }

    /** Calls showInterstitialAd through its overloads, letting reloads end between calls. */
    private List<String> interstitials(int calls) {
        return during(() -> {
            for (int call = 0; call < calls; call++) {
                // call % 3 cycles through the int, String and int-plus-String overloads, so calls
                // 0 to 3 use int, String, int-plus-String, then int again.
                if (call % 3 == 0) {
                    activity.showInterstitialAd(call);
                } else if (call % 3 == 1) {
                    activity.showInterstitialAd("level");
                } else {
                    activity.showInterstitialAd(call, "scene");
                }
                // Idling after each call runs the reload that follows a shown ad, so the next call
                // finds that kind ready. That reload's "loaded" line is why the expected lists
                // pair each "shown" with a "loaded".
                ShadowLooper.idleMainLooper();
            }
        });
    }

    /** Moves a stored time of the program's the given number of seconds into the past. */
    private static void backdate(String key, int seconds) {
        // Subtracts seconds * 1000 ms, so 31 takes 31000 off the stored time and the event looks
        // 31 s older without the clock moving; the 1000L keeps the product in long arithmetic.
        PreferenceStore.getInstance().putLong(key, PreferenceStore.getInstance().getLong(key) - seconds * 1000L);
    }

    private static void play(int seconds) {
        // Advances the paused main looper's clock and runs every task that falls due on the way,
        // repeated loop posts included.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void defenderConfiguredButInactiveShowsTheTemplateBannerAndCloseBannerAdClosesTheNative() throws Exception {
        // With enable_defender set but AdDefender off, banner_strategy 1 is not followed, and the
        // template banner shows.
        start("{\"enable_defender\": true, \"banner_strategy\": 1}");
        assertEquals(Arrays.asList("banner shown"), during(() -> activity.showBannerAd("BOTTOM")));

        AdDefender.getInstance().setEnabled(true);
        // Once the defender is on, the next call closes the template banner before it shows the
        // native one.
        assertEquals(Arrays.asList("banner closed", "native banner shown"), during(() -> activity.showBannerAd()));
        assertEquals(Arrays.asList("native banner closed"), during(() -> activity.closeBannerAd()));
    }

    @Test
    public void nativeTemplateBannerFallsBackToTheTemplateWhenTheNativeFails() throws Exception {
        start("{\"banner_strategy\": 1}");
        assertEquals(Arrays.asList("native banner shown"), during(() -> activity.showBannerAd()));
        // No idling happens between the two calls, so the native banner used by the first call has
        // not reloaded. The second call falls back to the template banner and closes the native
        // one first.
        assertEquals(Arrays.asList("native banner not ready", "native banner closed", "banner shown"),
                during(() -> activity.showBannerAd()));
    }

    @Test
    public void templateNativeBannerFallsBackToTheNativeWhenTheTemplateFailsToLoad() throws Exception {
        start("{\"banner_strategy\": 2}");
        assertEquals(Arrays.asList("banner shown"), during(() -> activity.showBannerAd()));
        // Strategy 2 is the mirror case: the used-up template gives way to the native banner.
        assertEquals(Arrays.asList("banner not ready", "banner closed", "native banner shown"),
                during(() -> activity.showBannerAd()));
    }

    @Test
    public void roundRobinBannerAlternatesNativeAndTemplate() throws Exception {
        start("{\"banner_strategy\": 3}");
        List<String> shown = during(() -> {
            activity.showBannerAd();
            activity.showBannerAd();
        });
        // Two calls in a row must show one banner of each kind, in either order, so the check uses
        // contains.
        assertTrue(shown.toString(), shown.contains("banner shown") && shown.contains("native banner shown"));
    }

    @Test
    public void closeBannerAdHoldsTheNextBannerBackAndRestartsTheLoop() throws Exception {
        start("{}");
        // The first banner shows 1 s after start, so after this second there is a banner for
        // closeBannerAd to close.
        play(1);
        assertEquals(Arrays.asList("banner closed"), during(() -> activity.closeBannerAd()));
        // Within 30 s of the close, showBannerAd calls no ad method, so nothing at all is logged.
        assertEquals(Collections.emptyList(), during(() -> activity.showBannerAd()));

        // Once the close is 30 s old the banner may show again: the loop, stopped at the close,
        // shows it 31 s after the close instead of at 31 s from the start.
        backdate("banner_close_time_millis", 31);
        List<String> played = during(() -> play(30));
        // Only "banner shown" is counted, so the 30 s of play may log other lines.
        assertEquals(played.toString(), 0, Collections.frequency(played, "banner shown"));
        // One more second reaches 31 s after the close, and exactly one banner shows.
        assertEquals(Arrays.asList("banner shown"), during(() -> play(1)));

        // A second close within 30 s restarts the loop once, not twice.
        activity.closeBannerAd();
        backdate("banner_close_time_millis", 31);
        // Runs the tasks posted so far before the banner is asked for again.
        ShadowLooper.idleMainLooper();
        activity.showBannerAd();
        activity.closeBannerAd();
        // Cleared after the calls, so the count below covers only the 31 s of play.
        ShadowLog.clear();
        play(31);
        // The strategy line is counted under tag "a", where each timed banner attempt is logged;
        // one line means the two closes left a single loop running.
        assertEquals(1, Collections.frequency(AdLog.messages("a"), "按广告策略展示Banner广告"));
    }

    @Test
    public void everyFourthInterstitialCallIsAFullScreenVideoOrEveryNthOfTheConfiguredFrequency() throws Exception {
        start("{\"insert_video_status\": 1}");
        // insert_frequency reads 0 here, yet the fourth call is a full-screen video, so a zero
        // interstitial frequency does not hold the video back.
        assertEquals(Arrays.asList("full-screen video shown", "full-screen video loaded"), interstitials(4));

        AdManager.getInstance().setConfig("{\"insert_video_status\": 1, \"insert_video_frequency\": 2}");
        // With insert_video_frequency 2, four more calls give two videos, one at every second
        // call.
        assertEquals(Arrays.asList("full-screen video shown", "full-screen video loaded", "full-screen video shown",
                "full-screen video loaded"), interstitials(4));
    }

    @Test
    public void insertFrequencyZeroShowsNoInterstitialAndANegativeOneAlwaysTheTemplate() throws Exception {
        start("{\"insert_frequency\": 0, \"insert_strategy\": 1}");
        // A frequency of 0 shows no interstitial in four calls, and no ad method is called.
        assertEquals(Collections.emptyList(), interstitials(4));

        AdManager.getInstance().setConfig("{\"insert_frequency\": -1, \"insert_strategy\": 1}");
        // -1 shows one on each call. Even with strategy 1, which puts the native interstitial
        // first, the template interstitial shows.
        assertEquals(Arrays.asList("interstitial shown", "interstitial loaded", "interstitial shown", "interstitial loaded"),
                interstitials(2));
    }

    @Test
    public void theShowIntervalHoldsInterstitialsBack() throws Exception {
        // Frequency 1 allows a show on each call, strategy 2 puts the template first, and the 60 s
        // interval holds back any interstitial within 60 s of the last show.
        start("{\"insert_frequency\": 1, \"insert_strategy\": 2, \"native_insert_show_interval_time\": 60}");
        assertEquals(Arrays.asList("interstitial shown", "interstitial loaded"), interstitials(1));
        assertEquals(Collections.emptyList(), interstitials(1));

        // Backdating the show time by exactly 60 s is enough, so the interval ends at 60 s and not
        // after it.
        backdate("interstitial_show_time_millis", 60);
        assertEquals(Arrays.asList("interstitial shown", "interstitial loaded"), interstitials(1));
    }

    @Test
    public void insertStrategiesShowTheirKindAndFallBackToTheOther() throws Exception {
        start("{\"insert_frequency\": 1, \"insert_strategy\": 1}");
        assertEquals(Arrays.asList("native interstitial shown"), during(() -> activity.showInterstitialAd(1)));
        // Without idling, the native interstitial has not reloaded, so the second call falls back
        // to the template.
        assertEquals(Arrays.asList("native interstitial not ready", "interstitial shown"),
                during(() -> activity.showInterstitialAd(1)));
        // Lets both kinds reload before the next strategy is set.
        ShadowLooper.idleMainLooper();

        AdManager.getInstance().setConfig("{\"insert_frequency\": 1, \"insert_strategy\": 2}");
        assertEquals(Arrays.asList("interstitial shown"), during(() -> activity.showInterstitialAd(1)));
        assertEquals(Arrays.asList("interstitial not ready", "native interstitial shown"),
                during(() -> activity.showInterstitialAd(1)));
        ShadowLooper.idleMainLooper();

        AdManager.getInstance().setConfig("{\"insert_frequency\": 1, \"insert_strategy\": 3}");
        List<String> shown = interstitials(2);
        // Strategy 3 alternates, so two calls, with reloads between them, show one of each kind in
        // either order.
        assertTrue(shown.toString(), shown.contains("interstitial shown") && shown.contains("native interstitial shown"));
    }

    @Test
    public void withoutAStrategyOrWithAnInactiveDefenderOneCallInFourShowsTheTemplate30sAfterItsClose() throws Exception {
        // With no strategy set, four calls at frequency 1 still show only one template
        // interstitial.
        start("{\"insert_frequency\": 1}");
        assertEquals(Arrays.asList("interstitial shown", "interstitial loaded"), interstitials(4));

        AdManager.getInstance().setConfig("{\"insert_frequency\": 1, \"insert_strategy\": 1, \"enable_defender\": true}");
        // The defender is configured but inactive, so the same template path is taken. Its close
        // in the first batch is under 30 s old, so four calls show nothing.
        assertEquals(Collections.emptyList(), interstitials(4));
        // Backdating the close by 30 s is enough for the next four calls to show one template
        // again.
        backdate("interstitial_close_time_millis", 30);
        assertEquals(Arrays.asList("interstitial shown", "interstitial loaded"), interstitials(4));
    }

    @Test
    public void aWatchedRewardVideoPaysTheGameAndOneNotReadyFailsWithAToast() throws Exception {
        start("{}");
        activity.showRewardVideoAd("coins_100");
        activity.showRewardVideoAd();
        // The second call comes without idling, so the reward video used by the first is not
        // ready; the toast appears, and AdFailed goes to the game.
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Lets the reward video reload, so the later calls succeed.
        ShadowLooper.idleMainLooper();
        activity.showRewardVideoAd(2);
        ShadowLooper.idleMainLooper();
        activity.showRewardVideoAd(3, "shop");
        ShadowLooper.idleMainLooper();
        activity.showRewardVideoAd(4, "shop", "level");

        // Every result carries coins_100, so the overloads without a payCode reuse the last one
        // given. The calls to the game are read under the Unity tag.
        assertEquals(Arrays.asList("UnitySendMessage AdMgr.AdSuccess(coins_100)", "UnitySendMessage AdMgr.AdFailed(coins_100)",
                "UnitySendMessage AdMgr.AdSuccess(coins_100)", "UnitySendMessage AdMgr.AdSuccess(coins_100)",
                "UnitySendMessage AdMgr.AdSuccess(coins_100)"), AdLog.messages("Unity"));
    }

    @Test
    public void theTimedBannerAndInterstitialLoopsRunUntilDestroy() throws Exception {
        start("{\"native_banner_refresh_time\": 20, \"insert_strategy\": 1, \"insert_frequency\": 1,"
                + " \"cron_insert_show_interval_time\": 10}");
        ShadowLog.clear();
        // 41 s includes the runs due at exactly 41 s.
        play(41);
        // Banners at 1, 21 and 41 s; interstitials at 1, 11, 21, 31 and 41 s.
        assertEquals(3, Collections.frequency(AdLog.messages("a"), "按广告策略展示Banner广告"));
        assertEquals(5, Collections.frequency(AdLog.messages("a"), "按广告策略展示插屏广告"));

        // A banner closed just before destroy restarts no loop on the destroyed activity.
        assertEquals(Arrays.asList("banner closed"), during(() -> activity.closeBannerAd()));
        // Destroy must stop both loops, and the close just before it must not start a new one: 60
        // s of play afterwards logs nothing under tag "a".
        controller.pause().stop().destroy();
        ShadowLog.clear();
        play(60);
        assertEquals(Collections.emptyList(), AdLog.messages("a"));

        // A refresh time under 10 s keeps the 30 s interval, and no cron interval, no timed interstitial.
        start("{\"native_banner_refresh_time\": 5, \"insert_frequency\": 1}");
        ShadowLog.clear();
        play(31);
        // 31 s covers banners at 1 s and 31 s only; a 5 s refresh would have given seven, at 1, 6,
        // 11, 16, 21, 26 and 31 s.
        assertEquals(Arrays.asList("按广告策略展示Banner广告", "按广告策略展示Banner广告"), AdLog.messages("a"));
    }

    @Test
    public void quitShowsTheExitAdOfTheGameMixStatusThenExits() throws Exception {
        // Indexed by game_mix_status minus 1: status 1 expects the native interstitial, 2 the
        // template, 3 the full-screen video.
        String[] exits = {"native interstitial shown", "interstitial shown", "full-screen video shown"};
        for (int status = 1; status <= 3; status++) {
            start("{\"exit_game_ad_type\": 1, \"game_mix_status\": " + status + "}");
            AdActivity quitting = activity;
            // Each pass uses a different one of the three quit entry points, and each must end in
            // the exit ad and then the exit.
            Runnable[] quits = {quitting::quit, quitting::exitGame, quitting::onExit};
            assertEquals(Arrays.asList(exits[status - 1], "exit"), during(quits[status - 1]));
            assertTrue(quitting.isFinishing());
            // Quitting also stores a splash close time, which is above 0 afterwards.
            assertTrue(PreferenceStore.getInstance().getLong("splash_close_time_millis") > 0);
        }

        start("{\"game_mix_status\": 1}");
        // Without exit_game_ad_type, the back key quits with no exit ad.
        assertEquals(Arrays.asList("exit"),
                during(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vibrateShortVibratesForTheGivenTime() throws Exception {
        start("{}");
        activity.vibrateShort(300);
        // Robolectric's Vibrator shadow records the duration of the last vibration.
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }
}

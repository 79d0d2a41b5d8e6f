/*
 * Robolectric tests of AdActivity's calls from the game that show no ads: the privacy policy
 * screen, the age notice, analytics, the scene settings string, package and game box queries, and
 * gift code toasts. Each test gets a freshly set up activity under an empty server configuration.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.AdManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdActivityGameCallsTest {
    private AdActivity activity;

    /**
     * Runs before each test, so no test sees another's activity or configuration; every server key
     * reads as 0 or false.
     */
    @Before
    public void start() throws Exception {
        AdManager.getInstance().setConfig("{}");
        activity = Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    @Test
    public void showPrivacyPolicyOpensTheDeclaredPolicyActivityWhichShowsThePolicy() throws Exception {
        activity.showPrivacyPolicy();
        // Gives the intent passed to startActivity; Robolectric does not launch it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        // getActivityInfo throws for an activity the manifest does not declare, so this checks the
        // declaration.
        assertNotNull(activity.getPackageManager().getActivityInfo(started.getComponent(), 0));

        // Built from that same intent, as the system would start it.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        // android.R.id.content is the frame that setContentView fills; its first child is the
        // ScrollView, and that view's first child is the policy TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("隐私政策", policy.getTitle());
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("本游戏重视您的隐私。"));
    }

    @Test
    public void showRightAgeWarnShowsTheNoticeUntilItsButtonIsPressed() {
        activity.showRightAgeWarn();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("适龄提示说明", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1.本游戏适用于年满12周岁及以上的用户"));

        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("知道了", ok.getText());
        ok.performClick();
        // The dialog is dismissed through a message on the main looper, so it must run before
        // isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onEventAnalyticsWritesTheEventWithItsLabel() {
        activity.onEventAnalytics("level_start", "level 3");
        // AppUtils.onEvent writes the event to the info log as "event <id>: <label>".
        assertEquals(Arrays.asList("event level_start: level 3"), AdLog.messages("AppUtils"));
    }

    @Test
    public void getSdkConfAnswersTheSceneSettings() {
        // The whole string is compared, so key order and spacing must match exactly.
        assertEquals("{\"scene_interstitial_show\":false,\"scene_interstitial_stay_time\":180,"
                + "\"scene_interstitial_task_show_time\":30,\"scene_interstitial_delay_show_time\":500,"
                + "\"scene_banner_refresh_interval_time\":0,\"scene_float_icon_delay_show_time\":0,"
                + "\"scene_float_icon_refresh_interval_time\":0}", activity.getSDKConf());
    }

    @Test
    public void theAppInfoIsTheManifestsPackageAndTheGameBoxFollowsTheServer() throws Exception {
        assertEquals("com.dalnezo.activity", activity.getApkPackageName());
        assertFalse(activity.isOpenGameBox());
        // Status 1 opens the game box; 2 and the absent key, which reads 0, do not.
        AdManager.getInstance().setConfig("{\"game_comment_status\": 1}");
        assertTrue(activity.isOpenGameBox());
        AdManager.getInstance().setConfig("{\"game_comment_status\": 2}");
        assertFalse(activity.isOpenGameBox());
    }

    @Test
    public void giftCodeResultsShowTheirToasts() {
        // Only the latest toast can be read, so each result is checked right after its call.
        activity.onCheckGiftCodeFailed();
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        activity.onCheckGiftCodeSuccess();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }
}

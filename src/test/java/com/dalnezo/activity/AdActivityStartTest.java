/*
 * Checks AdActivity's start: after setup, AdDisplayManager has logged creation, init and resume,
 * then the loads of all six ad kinds in a fixed order. The first banner shows exactly one second
 * after start.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnezo.sdk.ad.AdManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdActivityStartTest {

    @Test
    public void onCreateInitsTheSdkPreloadsEveryAdAndShowsTheFirstBannerOneSecondLater() throws Exception {
        AdManager.getInstance().setConfig("{}");
        Robolectric.buildActivity(AdActivity.class).setup();

        // The "loaded" lines are already present because setup idles the main looper after its
        // lifecycle steps, which runs the posted loads.
        assertEquals(Arrays.asList("onCreate", "init", "onResume", "native banner loaded", "native interstitial loaded",
                "banner loaded", "interstitial loaded", "full-screen video loaded", "reward video loaded"),
                AdLog.messages());

        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertFalse(AdLog.messages().contains("banner shown"));
        // 900 ms is not enough and the next 100 ms is, so the first banner is due at 1000 ms.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(AdLog.messages().contains("banner shown"));
    }
}

package com.AdInterface;

import com.unity3d.player.UnityPlayer;

/**
 * Hands a reward video's result to the game's AdMgr script.
 */
public class AdMgr {
    private static final String GAME_OBJECT = "AdMgr";

    public static void AdSuccess(String payCode) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "AdSuccess", payCode);
    }

    public static void AdFailed(String payCode) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "AdFailed", payCode);
    }
}

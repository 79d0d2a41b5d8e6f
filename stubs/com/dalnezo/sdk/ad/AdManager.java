// Stand-in for the ad SDK's AdManager: holds the ad server's configuration as it is sent, empty at
// first, so every getter answers 0 or false until a configuration is set.
package com.dalnezo.sdk.ad;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private JSONObject config = new JSONObject();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(String json) throws JSONException {
        config = new JSONObject(json);
    }

    public int getBannerStrategy() {
        return config.optInt("banner_strategy");
    }

    public int getInsertStrategy() {
        return config.optInt("insert_strategy");
    }

    public int getNativeBannerRefreshTime() {
        return config.optInt("native_banner_refresh_time");
    }

    public int getCronInsertShowIntervalTime() {
        return config.optInt("cron_insert_show_interval_time");
    }

    public int getNativeInsertShowIntervalTime() {
        return config.optInt("native_insert_show_interval_time");
    }

    public int getInsertFrequency() {
        return config.optInt("insert_frequency");
    }

    public int getInsertVideoStatus() {
        return config.optInt("insert_video_status");
    }

    public int getInsertVideoFrequency() {
        return config.optInt("insert_video_frequency");
    }

    public boolean isEnableDefender() {
        return config.optBoolean("enable_defender");
    }

    public int getExitGameAdType() {
        return config.optInt("exit_game_ad_type");
    }

    public int getGameMixStatus() {
        return config.optInt("game_mix_status");
    }

    public int getGameCommentStatus() {
        return config.optInt("game_comment_status");
    }
}

package com.dalnezo.activity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What was logged under a tag (the ad SDK stand-in's by default) since ShadowLog was last cleared. */
public final class AdLog {
    public static List<String> messages() {
        return messages("AdDisplayManager");
    }

    public static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

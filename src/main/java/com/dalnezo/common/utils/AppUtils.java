/*
 * Static helpers over a Context: a short toast, the package name, and an event whose id and label
 * onEvent only writes to the info log.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class AppUtils {
    private static final String TAG = "AppUtils";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        Logger.log(TAG, "event " + eventId + ": " + eventLabel);
    }
}

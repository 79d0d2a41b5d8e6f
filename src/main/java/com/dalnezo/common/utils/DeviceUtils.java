/*
 * Reads the screen height in pixels from the display metrics.
 */
package com.dalnezo.common.utils;

import android.content.Context;

public class DeviceUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

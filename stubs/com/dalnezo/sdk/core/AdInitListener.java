// Stand-in for the ad SDK's listener of its initialisation.
package com.dalnezo.sdk.core;

public interface AdInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}

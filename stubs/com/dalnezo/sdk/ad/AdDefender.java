// Stand-in for the ad SDK's AdDefender: whether the defender is active on this device, off at first.
package com.dalnezo.sdk.ad;

public class AdDefender {
    private static final AdDefender INSTANCE = new AdDefender();
    private boolean enabled;

    public static AdDefender getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

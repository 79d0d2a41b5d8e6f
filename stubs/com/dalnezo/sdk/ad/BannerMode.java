// Stand-in for the ad SDK's BannerMode: the modes AdActivity compares the server's strategy with.
package com.dalnezo.sdk.ad;

public enum BannerMode {
    NATIVE_TEMPLATE(1), TEMPLATE_NATIVE(2), ROUND_ROBIN(3);

    private final int value;

    BannerMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

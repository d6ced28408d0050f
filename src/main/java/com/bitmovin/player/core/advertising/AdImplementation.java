package com.bitmovin.player.core.advertising;

/**
 * The constants key the scheduler and player maps that AdsManager returns.
 */
public enum AdImplementation {
    Bitmovin,
    Ima,
    Progressive;

    private static final G8.a_2 entries = G8.b_2.a(values());
}

package com.bitmovin.player.core.advertising;

/**
 * Declaration order fixes ordinal() and values(), so reordering the constants changes both.
 */
public enum AdLoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR,
    DESTROYED;

    private static final G8.a_2 entries = G8.b_2.a(values());
}

/*
 * Five ad load states in declaration order, with Kotlin EnumEntries built from values().
 */
package com.bitmovin.player.core.advertising;

public enum AdLoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR,
    DESTROYED;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

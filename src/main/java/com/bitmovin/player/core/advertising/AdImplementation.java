/*
 * Three ad implementation kinds, with Kotlin EnumEntries built once from values().
 */
package com.bitmovin.player.core.advertising;

public enum AdImplementation {
    Bitmovin,
    Ima,
    Progressive;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

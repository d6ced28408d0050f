/*
 * Lists the four connection states, from disconnected through connecting to connected.
 */
package com.bitmovin.player.core.state2;

public enum ConnectionState {
    Disconnected,
    Disconnecting,
    Connecting,
    Connected;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

package com.bitmovin.player.core.state2;

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal() values.
 */
public enum ConnectionState {
    Disconnected,
    Disconnecting,
    Connecting,
    Connected;

    private static final G8.a_2 $ENTRIES = G8.b_2.a(values());
}

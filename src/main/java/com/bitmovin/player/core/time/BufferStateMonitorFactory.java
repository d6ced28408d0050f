/*
 * Builds BufferStateMonitor instances on demand. The constructor and create only store four x8.a_2
 * holders, so nothing is resolved until get runs. get then reads a scope provider, a player store
 * and two BufferState values from the holders and passes them to newInstance in that order.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;

public final class BufferStateMonitorFactory implements w8.b_2 {
    private final x8.a_2 scopeProvider;
    private final x8.a_2 playerStore;
    private final x8.a_2 audioStateMonitor;
    private final x8.a_2 videoStateMonitor;

    public BufferStateMonitorFactory(x8.a_2 scopeProvider, x8.a_2 playerStore, x8.a_2 audioStateMonitor, x8.a_2 videoStateMonitor) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.audioStateMonitor = audioStateMonitor;
        this.videoStateMonitor = videoStateMonitor;
    }

    public static BufferStateMonitorFactory create(x8.a_2 scopeProvider, x8.a_2 playerStore, x8.a_2 audioStateMonitor, x8.a_2 videoStateMonitor) {
        return new BufferStateMonitorFactory(scopeProvider, playerStore, audioStateMonitor, videoStateMonitor);
    }

    public static BufferStateMonitor newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, BufferState bufferState, BufferState bufferState2) {
        return new BufferStateMonitor(scopeProvider, playerStore, bufferState, bufferState2);
    }

    @Override
    public BufferStateMonitor get() {
        // Each cast assumes its holder yields the named type, and a mismatch throws
        // ClassCastException here. The audio holder's value goes before the video holder's value.
        return newInstance((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.playerStore.get(), (BufferState) this.audioStateMonitor.get(), (BufferState) this.videoStateMonitor.get());
    }
}

package com.bitmovin.player.core.time;

import com.bitmovin.player.core.buffer.BufferGuard;

/**
 * Each get() builds a new LowLatencySynchronizer, taking its BufferGuard from the state provider.
 */
public final class VolumeProviderFactory implements w8.b_2 {
    private final x8.a_2 state;

    public VolumeProviderFactory(x8.a_2 state) {
        this.state = state;
    }

    public static VolumeProviderFactory create(x8.a_2 state) {
        return new VolumeProviderFactory(state);
    }

    public static LowLatencySynchronizer newInstance(BufferGuard bufferGuard) {
        return new LowLatencySynchronizer(bufferGuard);
    }

    @Override
    public LowLatencySynchronizer get() {
        return newInstance((BufferGuard) this.state.get());
    }
}

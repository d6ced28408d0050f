/*
 * Dagger factory that, whatever its name suggests, builds LowLatencySynchronizer instances from
 * the BufferGuard supplied by its single provider.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.buffer.BufferGuard;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VolumeProviderFactory implements Factory {
    private final Provider state;

    public VolumeProviderFactory(Provider state) {
        this.state = state;
    }

    public static VolumeProviderFactory create(Provider state) {
        return new VolumeProviderFactory(state);
    }

    public static LowLatencySynchronizer newInstance(BufferGuard bufferGuard) {
        return new LowLatencySynchronizer(bufferGuard);
    }

    @Override
    public LowLatencySynchronizer get() {
        // Each call builds a new synchronizer, and it throws ClassCastException if the provider
        // yields anything other than a BufferGuard.
        return newInstance((BufferGuard) this.state.get());
    }
}

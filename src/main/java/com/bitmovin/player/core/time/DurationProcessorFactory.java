/*
 * Dagger factory for DurationProcessor. It keeps three javax.inject Providers and, on each get,
 * asks them for the scope provider, playback store and session value. It then builds a new
 * processor through the static newInstance, which can also be called directly with resolved
 * values.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.SessionValue;
import com.bitmovin.player.core.state.PlaybackStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DurationProcessorFactory implements Factory {
    private final Provider scopeProvider;
    private final Provider playbackStore;
    private final Provider sessionValue;

    public DurationProcessorFactory(Provider scopeProvider, Provider playbackStore, Provider sessionValue) {
        this.scopeProvider = scopeProvider;
        this.playbackStore = playbackStore;
        this.sessionValue = sessionValue;
    }

    public static DurationProcessorFactory create(Provider scopeProvider, Provider playbackStore, Provider sessionValue) {
        return new DurationProcessorFactory(scopeProvider, playbackStore, sessionValue);
    }

    public static DurationProcessor newInstance(ScopeProvider scopeProvider, PlaybackStore playbackStore, SessionValue sessionValue) {
        return new DurationProcessor(scopeProvider, playbackStore, sessionValue);
    }

    @Override
    public DurationProcessor get() {
        // Each get call fetches fresh values from the providers. Whether those values are shared
        // depends on the providers' own scoping.
        return newInstance((ScopeProvider) this.scopeProvider.get(), (PlaybackStore) this.playbackStore.get(), (SessionValue) this.sessionValue.get());
    }
}

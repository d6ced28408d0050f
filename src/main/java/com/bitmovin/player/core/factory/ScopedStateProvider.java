/*
 * Builds ScopedState objects from four suppliers: a ScopeProvider, a CastStateStore, the event
 * emitter and ExoPlayerApi. get() fetches them in that order, casts each one and calls
 * newInstance, which constructs a fresh ScopedState. Nothing is cached between calls.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.state.CastStateStore;

public final class ScopedStateProvider implements w8.b_2 {
    private final x8.a_2 scopeProviderProvider;
    private final x8.a_2 castStateStoreProvider;
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 exoPlayerApiProvider;

    /**
     * Suppliers are kept as given, without null checks. A null supplier surfaces as a
     * NullPointerException only when get() runs.
     */
    public ScopedStateProvider(x8.a_2 scopeProviderProvider, x8.a_2 castStateStoreProvider, x8.a_2 eventEmitterProvider, x8.a_2 exoPlayerApiProvider) {
        this.scopeProviderProvider = scopeProviderProvider;
        this.castStateStoreProvider = castStateStoreProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.exoPlayerApiProvider = exoPlayerApiProvider;
    }

    public static ScopedStateProvider create(x8.a_2 scopeProviderProvider, x8.a_2 castStateStoreProvider, x8.a_2 eventEmitterProvider, x8.a_2 exoPlayerApiProvider) {
        return new ScopedStateProvider(scopeProviderProvider, castStateStoreProvider, eventEmitterProvider, exoPlayerApiProvider);
    }

    public static ScopedState newInstance(ScopeProvider scopeProvider, CastStateStore castStateStore, DefaultEventEmitter eventEmitter, ExoPlayerApi exoPlayerApi) {
        return new ScopedState(scopeProvider, castStateStore, eventEmitter, exoPlayerApi);
    }

    /**
     * If a supplier returns the wrong type, a ClassCastException is thrown here and the suppliers
     * after it in the list are not queried.
     */
    @Override
    public ScopedState get() {
        return newInstance((ScopeProvider) this.scopeProviderProvider.get(), (CastStateStore) this.castStateStoreProvider.get(), (DefaultEventEmitter) this.eventEmitterProvider.get(), (ExoPlayerApi) this.exoPlayerApiProvider.get());
    }
}

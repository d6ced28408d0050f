package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.util.ScopeProvider;

/**
 * Each get() reads the scope provider again and builds a new ImaAdEventRelayProvider; nothing is
 * cached.
 */
public final class AdEventSourceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider scopeProvider;

    public AdEventSourceFactory(javax.inject.Provider scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override
    public ImaAdEventRelayProvider get() {
        return create((ScopeProvider) this.scopeProvider.get());
    }

    public static AdEventSourceFactory create(javax.inject.Provider scopeProvider) {
        return new AdEventSourceFactory(scopeProvider);
    }

    public static ImaAdEventRelayProvider create(ScopeProvider scopeProvider) {
        return new ImaAdEventRelayProvider(scopeProvider);
    }
}

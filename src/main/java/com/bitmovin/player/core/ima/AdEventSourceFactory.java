package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.util.ScopeProvider;

/**
 * Each get() reads the scope provider again and builds a new ImaAdEventRelayProvider; nothing is
 * cached.
 */
public final class AdEventSourceFactory implements w8.b_2 {
    private final x8.a_2 scopeProvider;

    public AdEventSourceFactory(x8.a_2 scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override
    public ImaAdEventRelayProvider get() {
        return create((ScopeProvider) this.scopeProvider.get());
    }

    public static AdEventSourceFactory create(x8.a_2 scopeProvider) {
        return new AdEventSourceFactory(scopeProvider);
    }

    public static ImaAdEventRelayProvider create(ScopeProvider scopeProvider) {
        return new ImaAdEventRelayProvider(scopeProvider);
    }
}

/*
 * A dagger Factory that builds a new ImaAdEventRelayProvider on each get(), reading the
 * ScopeProvider from its javax.inject Provider at that moment.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdEventSourceFactory implements Factory {
    private final Provider scopeProvider;

    public AdEventSourceFactory(Provider scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override
    public ImaAdEventRelayProvider get() {
        return create((ScopeProvider) this.scopeProvider.get());
    }

    /**
     * Only stores the Provider. The ScopeProvider is not read until get(), and a value of another
     * type throws ClassCastException there.
     */
    public static AdEventSourceFactory create(Provider scopeProvider) {
        return new AdEventSourceFactory(scopeProvider);
    }

    public static ImaAdEventRelayProvider create(ScopeProvider scopeProvider) {
        return new ImaAdEventRelayProvider(scopeProvider);
    }
}

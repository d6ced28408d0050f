/*
 * Dagger factory for TimeChangedEventEmittingService. It keeps four javax.inject Providers, and on
 * each get it reads the scope provider, player store, player configuration and event emitter and
 * passes them to newInstance. newInstance builds a new service each time.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.state.PlayerStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimeChangedEventEmittingServiceFactory implements Factory {
    private final Provider scopeProvider;
    private final Provider playerStore;
    /**
     * Must provide a PlayerConfig, which get passes as the third argument.
     */
    private final Provider config;
    private final Provider eventEmitter;

    public TimeChangedEventEmittingServiceFactory(Provider scopeProvider, Provider playerStore, Provider config, Provider eventEmitter) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.config = config;
        this.eventEmitter = eventEmitter;
    }

    public static TimeChangedEventEmittingServiceFactory create(Provider scopeProvider, Provider playerStore, Provider config, Provider eventEmitter) {
        return new TimeChangedEventEmittingServiceFactory(scopeProvider, playerStore, config, eventEmitter);
    }

    public static TimeChangedEventEmittingService newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, PlayerConfig playerConfig, DefaultEventEmitter eventEmitter) {
        return new TimeChangedEventEmittingService(scopeProvider, playerStore, playerConfig, eventEmitter);
    }

    @Override
    public TimeChangedEventEmittingService get() {
        // The emitter is cast to the concrete DefaultEventEmitter, not the PlayerEventEmitter
        // interface, so the provider has to supply that class.
        return newInstance((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.playerStore.get(), (PlayerConfig) this.config.get(), (DefaultEventEmitter) this.eventEmitter.get());
    }
}

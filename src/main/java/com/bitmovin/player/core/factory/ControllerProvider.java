/*
 * Builds Controller objects from three stored suppliers. get() asks the PlayerStore,
 * SourceProvider and TimeService suppliers for a value in that order, casts each result and hands
 * them to newInstance, which calls the Controller constructor. Nothing is cached here, so every
 * get() yields a new Controller.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.time.TimeService;

public final class ControllerProvider implements w8.b_2 {
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 sourceProviderProvider;
    private final x8.a_2 timeServiceProvider;

    /**
     * All three parameters share one declared type, so swapping two of them still compiles. The
     * mistake only shows up at get(), as a ClassCastException from the casts.
     */
    public ControllerProvider(x8.a_2 playerStoreProvider, x8.a_2 sourceProviderProvider, x8.a_2 timeServiceProvider) {
        this.playerStoreProvider = playerStoreProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.timeServiceProvider = timeServiceProvider;
    }

    public static ControllerProvider create(x8.a_2 playerStoreProvider, x8.a_2 sourceProviderProvider, x8.a_2 timeServiceProvider) {
        return new ControllerProvider(playerStoreProvider, sourceProviderProvider, timeServiceProvider);
    }

    public static Controller newInstance(PlayerStore playerStore, SourceProvider sourceProvider, TimeService timeService) {
        return new Controller(playerStore, sourceProvider, timeService);
    }

    @Override
    public Controller get() {
        return newInstance((PlayerStore) this.playerStoreProvider.get(), (SourceProvider) this.sourceProviderProvider.get(), (TimeService) this.timeServiceProvider.get());
    }
}

/*
 * Builds LocalStartOffsetService objects from seven suppliers: PlayerStore, PlayerConfig,
 * SourceProvider, ScopeProvider, a SeekHandler, PlayheadState and LiveEdgeProvider. get() asks
 * each supplier once, in that order, casts the result and passes everything to newInstance, which
 * runs the constructor, so each call gives a new service. The SeekHandler input is the interface
 * declared in this package, and the built service is itself one of PlaylistProvider's inputs.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.time.LiveEdgeProvider;
import com.bitmovin.player.core.time.PlayheadState;

public final class ScopedPlayerProvider implements w8.b_2 {
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 playerConfigProvider;
    private final x8.a_2 sourceProviderProvider;
    private final x8.a_2 scopeProviderProvider;
    /**
     * Must yield a SeekHandler. The cast in get() is to that interface, so any implementing class
     * is accepted.
     */
    private final x8.a_2 seekHandlerProvider;
    private final x8.a_2 playheadStateProvider;
    private final x8.a_2 liveEdgeProviderProvider;

    public ScopedPlayerProvider(x8.a_2 playerStoreProvider, x8.a_2 playerConfigProvider, x8.a_2 sourceProviderProvider, x8.a_2 scopeProviderProvider, x8.a_2 seekHandlerProvider, x8.a_2 playheadStateProvider, x8.a_2 liveEdgeProviderProvider) {
        this.playerStoreProvider = playerStoreProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.scopeProviderProvider = scopeProviderProvider;
        this.seekHandlerProvider = seekHandlerProvider;
        this.playheadStateProvider = playheadStateProvider;
        this.liveEdgeProviderProvider = liveEdgeProviderProvider;
    }

    public static ScopedPlayerProvider create(x8.a_2 playerStoreProvider, x8.a_2 playerConfigProvider, x8.a_2 sourceProviderProvider, x8.a_2 scopeProviderProvider, x8.a_2 seekHandlerProvider, x8.a_2 playheadStateProvider, x8.a_2 liveEdgeProviderProvider) {
        return new ScopedPlayerProvider(playerStoreProvider, playerConfigProvider, sourceProviderProvider, scopeProviderProvider, seekHandlerProvider, playheadStateProvider, liveEdgeProviderProvider);
    }

    /**
     * Direct construction path for callers that already hold the seven dependencies; get() follows
     * the same argument order.
     */
    public static LocalStartOffsetService newInstance(PlayerStore playerStore, PlayerConfig playerConfig, SourceProvider sourceProvider, ScopeProvider scopeProvider, SeekHandler seekHandler, PlayheadState playheadState, LiveEdgeProvider liveEdgeProvider) {
        return new LocalStartOffsetService(playerStore, playerConfig, sourceProvider, scopeProvider, seekHandler, playheadState, liveEdgeProvider);
    }

    /**
     * A null from any supplier is passed on as null, since the cast does not reject it. A wrong
     * type throws a ClassCastException before the later suppliers are queried.
     */
    @Override
    public LocalStartOffsetService get() {
        return newInstance((PlayerStore) this.playerStoreProvider.get(), (PlayerConfig) this.playerConfigProvider.get(), (SourceProvider) this.sourceProviderProvider.get(), (ScopeProvider) this.scopeProviderProvider.get(), (SeekHandler) this.seekHandlerProvider.get(), (PlayheadState) this.playheadStateProvider.get(), (LiveEdgeProvider) this.liveEdgeProviderProvider.get());
    }
}

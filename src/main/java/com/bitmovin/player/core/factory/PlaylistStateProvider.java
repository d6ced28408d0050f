/*
 * Builds PlaylistState objects from three suppliers: the event emitter, the PlayerStore and the
 * PlaylistConfig. get() fetches and casts each in that order, then calls newInstance, which
 * constructs a new PlaylistState per call. The class keeps only the suppliers, never a built
 * object.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.state.PlayerStore;

public final class PlaylistStateProvider implements w8.b_2 {
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 playlistConfigProvider;

    /**
     * The parameter order is event emitter, store, config, while PlaylistProvider puts the config
     * first. Because all parameters share one type, a wrong order is found only by a cast failure
     * at get().
     */
    public PlaylistStateProvider(x8.a_2 eventEmitterProvider, x8.a_2 playerStoreProvider, x8.a_2 playlistConfigProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.playlistConfigProvider = playlistConfigProvider;
    }

    public static PlaylistStateProvider create(x8.a_2 eventEmitterProvider, x8.a_2 playerStoreProvider, x8.a_2 playlistConfigProvider) {
        return new PlaylistStateProvider(eventEmitterProvider, playerStoreProvider, playlistConfigProvider);
    }

    public static PlaylistState newInstance(DefaultEventEmitter eventEmitter, PlayerStore playerStore, PlaylistConfig playlistConfig) {
        return new PlaylistState(eventEmitter, playerStore, playlistConfig);
    }

    /**
     * A null from any supplier passes the cast and is handed to the PlaylistState constructor
     * unchanged.
     */
    @Override
    public PlaylistState get() {
        return newInstance((DefaultEventEmitter) this.eventEmitterProvider.get(), (PlayerStore) this.playerStoreProvider.get(), (PlaylistConfig) this.playlistConfigProvider.get());
    }
}

/*
 * Builds a NetworkConfig2 from a PlayerStore and a PlaylistLoader, each fetched from its stored
 * supplier and cast on every get(). newInstance constructs the object, so none is reused across
 * calls.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.state.PlayerStore;

public final class PlayerStateProvider implements w8.b_2 {
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 playlistLoaderProvider;

    public PlayerStateProvider(x8.a_2 playerStoreProvider, x8.a_2 playlistLoaderProvider) {
        this.playerStoreProvider = playerStoreProvider;
        this.playlistLoaderProvider = playlistLoaderProvider;
    }

    public static PlayerStateProvider create(x8.a_2 playerStoreProvider, x8.a_2 playlistLoaderProvider) {
        return new PlayerStateProvider(playerStoreProvider, playlistLoaderProvider);
    }

    public static NetworkConfig2 newInstance(PlayerStore playerStore, PlaylistLoader playlistLoader) {
        return new NetworkConfig2(playerStore, playlistLoader);
    }

    /**
     * If either supplier yields an object of another type, the cast throws a ClassCastException
     * before any NetworkConfig2 is made.
     */
    @Override
    public NetworkConfig2 get() {
        return newInstance((PlayerStore) this.playerStoreProvider.get(), (PlaylistLoader) this.playlistLoaderProvider.get());
    }
}

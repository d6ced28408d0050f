/*
 * Produces DefaultLiveEdgeProvider instances. Five x8.a_2 holders are stored by the constructor or
 * create and read only when get runs. get casts each value to its dependency type and passes the
 * values to newInstance in its order: player store, player API, playback time provider, scope
 * provider and player configuration.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.exoplayer.ExoPlayerApi;
import com.bitmovin.player.core.media.PlaybackTimeProvider;
import com.bitmovin.player.core.state.PlayerStore;

public final class DefaultLiveEdgeProviderFactory implements w8.b_2 {
    private final x8.a_2 playerStore;
    /**
     * The field is named exoPlayer, but get casts its value to ExoPlayerApi.
     */
    private final x8.a_2 exoPlayer;
    private final x8.a_2 playbackTimeProvider;
    private final x8.a_2 scopeProvider;
    private final x8.a_2 playerConfig;

    public DefaultLiveEdgeProviderFactory(x8.a_2 playerStore, x8.a_2 exoPlayer, x8.a_2 playbackTimeProvider, x8.a_2 scopeProvider, x8.a_2 playerConfig) {
        this.playerStore = playerStore;
        this.exoPlayer = exoPlayer;
        this.playbackTimeProvider = playbackTimeProvider;
        this.scopeProvider = scopeProvider;
        this.playerConfig = playerConfig;
    }

    public static DefaultLiveEdgeProviderFactory create(x8.a_2 playerStore, x8.a_2 exoPlayer, x8.a_2 playbackTimeProvider, x8.a_2 scopeProvider, x8.a_2 playerConfig) {
        return new DefaultLiveEdgeProviderFactory(playerStore, exoPlayer, playbackTimeProvider, scopeProvider, playerConfig);
    }

    public static DefaultLiveEdgeProvider newInstance(PlayerStore playerStore, ExoPlayerApi exoPlayerApi, PlaybackTimeProvider playbackTimeProvider, ScopeProvider scopeProvider, PlayerConfig playerConfig) {
        return new DefaultLiveEdgeProvider(playerStore, exoPlayerApi, playbackTimeProvider, scopeProvider, playerConfig);
    }

    @Override
    public DefaultLiveEdgeProvider get() {
        // The order here must match newInstance, which differs from the order used by the other
        // factories in this package, where the scope provider comes first.
        return newInstance((PlayerStore) this.playerStore.get(), (ExoPlayerApi) this.exoPlayer.get(), (PlaybackTimeProvider) this.playbackTimeProvider.get(), (ScopeProvider) this.scopeProvider.get(), (PlayerConfig) this.playerConfig.get());
    }
}

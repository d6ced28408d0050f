/*
 * Builds a PlaybackStateFlow from a PlayerConfig and a PlaylistConfig via PlaybackModule's
 * providePlaybackStateFlow. On every get call the config provider is read first and the playlist
 * provider second, in argument order. Both providers must be given to the constructor or to create
 * in that same order, since get casts each value to its expected type.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.state.PlaybackStateFlow;

public final class PlayerStateFactory implements w8.b_2 {
  private final x8.a_2 configProvider;

  private final x8.a_2 playlistProvider;

  public PlayerStateFactory(
    x8.a_2 configProvider,
    x8.a_2 playlistProvider
  ) {
    this.configProvider = configProvider;
    this.playlistProvider = playlistProvider;
  }

  @Override
  public PlaybackStateFlow get() {
    return providePlayerState(
        (PlayerConfig) configProvider.get(),
        (PlaylistConfig) playlistProvider.get()
    );
  }

  public static PlayerStateFactory create(x8.a_2 xProviderSupplier,
      x8.a_2 yProviderSupplier) {
    return new PlayerStateFactory(xProviderSupplier, yProviderSupplier);
  }

  public static PlaybackStateFlow providePlayerState(PlayerConfig config, PlaylistConfig playlistConfig) {
    return (PlaybackStateFlow) w8.d_2.e(PlaybackModule.INSTANCE.providePlaybackStateFlow(config, playlistConfig));
  }
}

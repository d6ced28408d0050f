/*
 * Combines a PlaybackSource and a TimeService into a PlaybackService through PlaybackModule's
 * providePlaybackService. Both inputs are pulled from their providers on every get call, the
 * source first and then the time service, matching the constructor order. If the providers are
 * passed to create in the other order, the casts in get fail with ClassCastException.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.factory.PlaybackService;
import com.bitmovin.player.core.factory.PlaybackSource;
import com.bitmovin.player.core.time.TimeService;

public final class PlaybackStoreFactory implements w8.b_2 {
  private final x8.a_2 firstProvider;

  private final x8.a_2 secondProvider;

  public PlaybackStoreFactory(
    x8.a_2 firstProvider,
    x8.a_2 secondProvider
  ) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlaybackService get() {
    return providePlaybackStore(
        (PlaybackSource) firstProvider.get(),
        (TimeService) secondProvider.get()
    );
  }

  public static PlaybackStoreFactory create(x8.a_2 xProviderSupplier,
      x8.a_2 yProviderSupplier) {
    return new PlaybackStoreFactory(xProviderSupplier, yProviderSupplier);
  }

  public static PlaybackService providePlaybackStore(PlaybackSource source, TimeService timeService) {
    return (PlaybackService) w8.d_2.e(PlaybackModule.INSTANCE.providePlaybackService(source, timeService));
  }
}

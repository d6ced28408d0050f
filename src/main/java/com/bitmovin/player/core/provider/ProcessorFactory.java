/*
 * Builds a PlaybackService from a ProcessorSource and a TimeService through ProcessorModule's
 * provideProcessor. It mirrors PlaybackStoreFactory, which yields the same PlaybackService type;
 * the two differ only in source type and module. Both providers are read on each get call, source
 * first, and each value must match its cast.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.factory.PlaybackService;
import com.bitmovin.player.core.factory.ProcessorSource;
import com.bitmovin.player.core.time.TimeService;

public final class ProcessorFactory implements w8.b_2 {
  private final x8.a_2 firstProvider;

  private final x8.a_2 secondProvider;

  public ProcessorFactory(
    x8.a_2 firstProvider,
    x8.a_2 secondProvider
  ) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlaybackService get() {
    return provideProcessor(
        (ProcessorSource) firstProvider.get(),
        (TimeService) secondProvider.get()
    );
  }

  public static ProcessorFactory create(
      x8.a_2 xProviderSupplier,
      x8.a_2 yProviderSupplier) {
    return new ProcessorFactory(xProviderSupplier, yProviderSupplier);
  }

  public static PlaybackService provideProcessor(ProcessorSource source, TimeService timeService) {
    return (PlaybackService) w8.d_2.e(ProcessorModule.INSTANCE.provideProcessor(source, timeService));
  }
}

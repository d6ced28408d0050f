/*
 * Builds a SessionValue by pulling a SessionConfig and an EventEmitter from two providers and
 * passing them to MediaModule's provideSession. Both are fetched on every get call, the config
 * first. The first provider must yield the SessionConfig and the second the EventEmitter, or the
 * casts in get throw ClassCastException.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.session.EventEmitter;
import com.bitmovin.player.core.a0.SessionConfig;
import com.bitmovin.player.core.a0.SessionValue;

public final class SessionFactoryProvider implements w8.b_2 {
  private final x8.a_2 firstProvider;

  private final x8.a_2 secondProvider;

  public SessionFactoryProvider(
    x8.a_2 firstProvider,
    x8.a_2 secondProvider
  ) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public SessionValue get() {
    return provideSession(
        (SessionConfig) firstProvider.get(),
        (EventEmitter) secondProvider.get()
    );
  }

  public static SessionFactoryProvider create(x8.a_2 xProviderSupplier,
      x8.a_2 yProviderSupplier) {
    return new SessionFactoryProvider(xProviderSupplier, yProviderSupplier);
  }

  public static SessionValue provideSession(SessionConfig config, EventEmitter eventSupplier) {
    return (SessionValue) w8.d_2.e(MediaModule.INSTANCE.provideSession(config, eventSupplier));
  }
}

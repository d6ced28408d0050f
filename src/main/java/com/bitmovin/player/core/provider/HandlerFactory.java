/*
 * Creates an Android Handler from a Looper pulled from the stored provider, leaving construction
 * to the LayoutType module's provideHandler. The looper provider must yield a Looper, otherwise
 * the cast in get throws ClassCastException before the module is reached.
 */
package com.bitmovin.player.core.provider;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory implements w8.b_2 {
  private final LayoutType module;

  private final x8.a_2 looperProvider;

  public HandlerFactory(LayoutType componentModule, x8.a_2 looperProvider) {
    this.module = componentModule;
    this.looperProvider = looperProvider;
  }

  @Override
  public Handler get() {
    return provideHandler(
        module,
        (Looper) looperProvider.get()
    );
  }

  public static HandlerFactory create(LayoutType layoutType, x8.a_2 looperProvider) {
    return new HandlerFactory(layoutType, looperProvider);
  }

  public static Handler provideHandler(LayoutType layoutType, Looper looper) {
    return (Handler) w8.d_2.e(layoutType.provideHandler(looper));
  }
}

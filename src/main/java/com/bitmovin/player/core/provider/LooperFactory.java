/*
 * Obtains a Looper for a Context by calling the LayoutType module's provideLooper, then passes the
 * result through w8.d_2.e and casts it. The Context comes from the provider on each get call, so
 * the module sees whatever Context that provider currently returns.
 */
package com.bitmovin.player.core.provider;

import android.content.Context;
import android.os.Looper;

public final class LooperFactory implements w8.b_2 {
  private final LayoutType module;

  private final x8.a_2 contextProvider;

  public LooperFactory(LayoutType componentModule, x8.a_2 contextProvider) {
    this.module = componentModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public Looper get() {
    return provideLooper(
        module,
        (Context) contextProvider.get()
    );
  }

  public static LooperFactory create(LayoutType layoutType, x8.a_2 contextProvider) {
    return new LooperFactory(layoutType, contextProvider);
  }

  public static Looper provideLooper(LayoutType layoutType, Context context) {
    return (Looper) w8.d_2.e(layoutType.provideLooper(context));
  }
}

/*
 * Produces a CastContext by pulling a PlayerComponentFactory and an Android Context from two
 * providers and passing both to CastModule's provideCastContext. Constructor order matters: the
 * first provider must yield a PlayerComponentFactory and the second a Context, or the casts in get
 * throw ClassCastException.
 */
package com.bitmovin.player.core.provider;

import android.content.Context;

import com.bitmovin.player.core.media.PlayerComponentFactory;
import com.google.android.gms.cast.framework.CastContext;

public final class CastContextFactory implements w8.b_2 {
  private final x8.a_2 configProvider;

  private final x8.a_2 contextProvider;

  public CastContextFactory(
    x8.a_2 configProvider,
    x8.a_2 contextProvider
  ) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CastContext get() {
    return provideCastContext(
        (PlayerComponentFactory) configProvider.get(),
        (Context) contextProvider.get()
    );
  }

  public static CastContextFactory create(
      x8.a_2 xProviderSupplier,
      x8.a_2 yProviderSupplier) {
    return new CastContextFactory(xProviderSupplier, yProviderSupplier);
  }

  public static CastContext provideCastContext(PlayerComponentFactory componentFactory, Context context) {
    return (CastContext) w8.d_2.e(CastModule.INSTANCE.provideCastContext(componentFactory, context));
  }
}

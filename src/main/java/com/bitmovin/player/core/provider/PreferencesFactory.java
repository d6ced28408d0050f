/*
 * Obtains SharedPreferences for a Context from the LayoutType module's provideSharedPreferences,
 * then passes the result through w8.d_2.e and casts it. AssetManagerFactory, HandlerFactory and
 * LooperFactory take the same LayoutType module, each calling a different provide method with the
 * value from its provider.
 */
package com.bitmovin.player.core.provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesFactory implements w8.b_2 {
  private final LayoutType module;

  private final x8.a_2 contextProvider;

  public PreferencesFactory(LayoutType componentModule, x8.a_2 contextProvider) {
    this.module = componentModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(
        module,
        (Context) contextProvider.get()
    );
  }

  public static PreferencesFactory create(LayoutType layoutType,
      x8.a_2 contextProvider) {
    return new PreferencesFactory(layoutType, contextProvider);
  }

  public static SharedPreferences providePreferences(LayoutType layoutType, Context context) {
    return (SharedPreferences) w8.d_2.e(layoutType.provideSharedPreferences(context));
  }
}

/*
 * Builds an AssetManager on each get call by taking a Context from the stored provider and asking
 * the LayoutType module for one. The static create and provideAssetManager let callers skip
 * keeping a factory instance. The Context is fetched anew on every call, so a provider that
 * returns a different Context yields a manager for that one.
 */
package com.bitmovin.player.core.provider;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetManagerFactory implements w8.b_2 {
  private final LayoutType module;

  private final x8.a_2 contextProvider;

  public AssetManagerFactory(LayoutType componentModule, x8.a_2 contextProvider) {
    this.module = componentModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(
        module,
        (Context) contextProvider.get()
    );
  }

  public static AssetManagerFactory create(LayoutType layoutType,
      x8.a_2 contextProvider) {
    return new AssetManagerFactory(layoutType, contextProvider);
  }

  public static AssetManager provideAssetManager(LayoutType layoutType, Context context) {
    return (AssetManager) w8.d_2.e(layoutType.provideAssetManager(context));
  }
}

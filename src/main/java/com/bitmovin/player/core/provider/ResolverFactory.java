/*
 * Supplies the ResolverState returned by ComponentModule's getResolverState. It reads the value
 * anew on each get call rather than storing it, so later calls see any change the module makes.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.cast.ResolverState;

public final class ResolverFactory implements w8.b_2 {
  private final ComponentModule module;

  public ResolverFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static ResolverState provideResolverState(ComponentModule instance) {
    return instance.getResolverState();
  }

  @Override
  public ResolverState get() {
    return provideResolverState(module);
  }

  public static ResolverFactory create(ComponentModule module) {
    return new ResolverFactory(module);
  }
}

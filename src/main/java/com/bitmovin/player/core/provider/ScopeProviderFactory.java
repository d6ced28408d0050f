/*
 * Gives out a ScopeProvider obtained from NetworkConfig2's provideScopeProvider, which is passed
 * through w8.d_2.e and cast. The factory itself is a holder-initialized singleton, reached via
 * getInstance, and holds no state.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.base.internal.util.ScopeProvider;

public final class ScopeProviderFactory implements w8.b_2 {
  private static final class InstanceHolder {
    private static final ScopeProviderFactory INSTANCE = new ScopeProviderFactory();
  }

  public static ScopeProviderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public ScopeProvider get() {
    return provideScopeProvider();
  }

  public static ScopeProvider provideScopeProvider() {
    return (ScopeProvider) w8.d_2.e(NetworkConfig2.INSTANCE.provideScopeProvider());
  }
}

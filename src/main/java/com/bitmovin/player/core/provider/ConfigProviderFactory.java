/*
 * Turns the PlayerConfig from the stored provider into a ConfigProvider via AdsModule's
 * provideConfigProvider. The provider is read on every get call, and its value must be a
 * PlayerConfig, or the cast throws ClassCastException.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.advertising2.ConfigProvider;

public final class ConfigProviderFactory implements w8.b_2 {
  private final x8.a_2 provider;

  public ConfigProviderFactory(x8.a_2 provider) {
    this.provider = provider;
  }

  @Override
  public ConfigProvider get() {
    return provideConfigProvider(
        (PlayerConfig) provider.get()
    );
  }

  public static ConfigProviderFactory create(x8.a_2 provider) {
    return new ConfigProviderFactory(provider);
  }

  public static ConfigProvider provideConfigProvider(PlayerConfig config) {
    return (ConfigProvider) w8.d_2.e(AdsModule.INSTANCE.provideConfigProvider(config));
  }
}

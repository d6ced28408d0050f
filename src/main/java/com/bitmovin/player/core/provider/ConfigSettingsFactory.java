/*
 * Converts the PlayerConfig from its provider into ConfigSettings through SettingsModule's
 * provideConfigSettings. The config is read again on each get call, and a non-PlayerConfig value
 * makes the cast in get throw ClassCastException.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.state.ConfigSettings;

public final class ConfigSettingsFactory implements w8.b_2 {
  private final x8.a_2 provider;

  public ConfigSettingsFactory(x8.a_2 provider) {
    this.provider = provider;
  }

  @Override
  public ConfigSettings get() {
    return provideConfigSettings(
        (PlayerConfig) provider.get()
    );
  }

  public static ConfigSettingsFactory create(x8.a_2 provider) {
    return new ConfigSettingsFactory(provider);
  }

  public static ConfigSettings provideConfigSettings(PlayerConfig config) {
    return (ConfigSettings) w8.d_2.e(SettingsModule.INSTANCE.provideConfigSettings(config));
  }
}

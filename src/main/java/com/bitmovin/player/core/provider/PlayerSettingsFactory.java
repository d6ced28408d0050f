/*
 * Derives an InternalAdConfig from the PlayerConfig held by the provider, via AdsModule's
 * provideInternalAdConfig. The type handed to injected callers is InternalAdConfig, and the
 * provider is read on each get call.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.advertising.InternalAdConfig;

public final class PlayerSettingsFactory implements w8.b_2 {
  private final x8.a_2 provider;

  public PlayerSettingsFactory(x8.a_2 provider) {
    this.provider = provider;
  }

  @Override
  public InternalAdConfig get() {
    return providePlayerSettings(
        (PlayerConfig) provider.get()
    );
  }

  public static PlayerSettingsFactory create(x8.a_2 provider) {
    return new PlayerSettingsFactory(provider);
  }

  public static InternalAdConfig providePlayerSettings(PlayerConfig config) {
    return (InternalAdConfig) w8.d_2.e(AdsModule.INSTANCE.provideInternalAdConfig(config));
  }
}

/*
 * Yields the AdContainerHolder that ConfigModule's provideAdContainerHolder creates, passing it
 * through w8.d_2.e before the cast, whereas the ComponentModule-backed factories return their
 * getter's value directly.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.advertising.AdContainerHolder;

public final class ConfigFactory implements w8.b_2 {
  private final ConfigModule module;

  public ConfigFactory(ConfigModule configModule) {
    this.module = configModule;
  }

  public static AdContainerHolder provideConfig(ConfigModule instance) {
    return (AdContainerHolder) w8.d_2.e(instance.provideAdContainerHolder());
  }

  @Override
  public AdContainerHolder get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(ConfigModule module) {
    return new ConfigFactory(module);
  }
}

/*
 * Exposes the PlaybackService that ComponentModule returns from getClientState. The get method
 * delegates to the static provideClientState, so both paths read the module in the same way.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.factory.PlaybackService;

public final class ClientFactory implements w8.b_2 {
  private final ComponentModule module;

  public ClientFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static PlaybackService provideClientState(ComponentModule instance) {
    return instance.getClientState();
  }

  @Override
  public PlaybackService get() {
    return provideClientState(module);
  }

  public static ClientFactory create(ComponentModule module) {
    return new ClientFactory(module);
  }
}

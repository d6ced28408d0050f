/*
 * Reads the ConnectionState from the ComponentModule given at construction. The create method and
 * the constructor are equivalent, and the static provideConnectionState lets callers fetch the
 * state directly from any module instance.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.cast.ConnectionState;

public final class ConnectionFactory implements w8.b_2 {
  private final ComponentModule module;

  public ConnectionFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static ConnectionState provideConnectionState(ComponentModule instance) {
    return instance.getConnectionState();
  }

  @Override
  public ConnectionState get() {
    return provideConnectionState(module);
  }

  public static ConnectionFactory create(ComponentModule module) {
    return new ConnectionFactory(module);
  }
}

/*
 * Returns an AdContainerHolder read from the Stopwatch passed at construction, using its
 * getAdContainerHolder. The get method just forwards to the static provideConnector, which also
 * works without a factory instance.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.advertising.AdContainerHolder;

public final class ConnectorFactory implements w8.b_2 {
  private final Stopwatch module;

  public ConnectorFactory(Stopwatch stopwatch) {
    this.module = stopwatch;
  }

  public static AdContainerHolder provideConnector(Stopwatch instance) {
    return instance.getAdContainerHolder();
  }

  @Override
  public AdContainerHolder get() {
    return provideConnector(module);
  }

  public static ConnectorFactory create(Stopwatch module) {
    return new ConnectorFactory(module);
  }
}

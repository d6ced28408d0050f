/*
 * Supplies a ListenerState obtained from ComponentModule's getDownloaderState. Callers injecting
 * this factory receive that type, and get does nothing beyond forwarding to the static
 * provideDownloaderState.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.listener.ListenerState;

public final class DownloaderFactory implements w8.b_2 {
  private final ComponentModule module;

  public DownloaderFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static ListenerState provideDownloaderState(ComponentModule instance) {
    return instance.getDownloaderState();
  }

  @Override
  public ListenerState get() {
    return provideDownloaderState(module);
  }

  public static DownloaderFactory create(ComponentModule module) {
    return new DownloaderFactory(module);
  }
}

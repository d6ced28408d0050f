/*
 * Supplies a DownloaderState obtained from ComponentModule's getListenerState. The get method
 * forwards to the static provideListenerState, so injected callers receive that type from the
 * module stored at construction.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.download.DownloaderState;

public final class ListenerFactory implements w8.b_2 {
  private final ComponentModule module;

  public ListenerFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static DownloaderState provideListenerState(ComponentModule instance) {
    return instance.getListenerState();
  }

  @Override
  public DownloaderState get() {
    return provideListenerState(module);
  }

  public static ListenerFactory create(ComponentModule module) {
    return new ListenerFactory(module);
  }
}

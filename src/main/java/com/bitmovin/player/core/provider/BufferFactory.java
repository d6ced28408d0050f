/*
 * Hands out the BufferState of a ComponentModule: get and the static provideBufferState both read
 * it through getBufferState, with nothing cached or changed in between.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.time.BufferState;

public final class BufferFactory implements w8.b_2 {
  private final ComponentModule module;

  public BufferFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static BufferState provideBufferState(ComponentModule instance) {
    return instance.getBufferState();
  }

  @Override
  public BufferState get() {
    return provideBufferState(module);
  }

  public static BufferFactory create(ComponentModule module) {
    return new BufferFactory(module);
  }
}

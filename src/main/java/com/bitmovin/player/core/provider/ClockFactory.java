/*
 * Returns the ClockState from the wrapped ComponentModule each time get is called, by way of the
 * static provideClockState, which also works without a factory instance.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.cast.ClockState;

public final class ClockFactory implements w8.b_2 {
  private final ComponentModule module;

  public ClockFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static ClockState provideClockState(ComponentModule instance) {
    return instance.getClockState();
  }

  @Override
  public ClockState get() {
    return provideClockState(module);
  }

  public static ClockFactory create(ComponentModule module) {
    return new ClockFactory(module);
  }
}

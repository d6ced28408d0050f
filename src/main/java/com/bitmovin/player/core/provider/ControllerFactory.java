/*
 * Delivers the ControllerState of the ComponentModule it was built with. Both get and the static
 * provideControllerState go through getControllerState, with no check in between, so whatever that
 * getter returns reaches the caller unchanged.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.factory.ControllerState;

public final class ControllerFactory implements w8.b_2 {
  private final ComponentModule module;

  public ControllerFactory(ComponentModule componentModule) {
    this.module = componentModule;
  }

  public static ControllerState provideControllerState(ComponentModule instance) {
    return instance.getControllerState();
  }

  @Override
  public ControllerState get() {
    return provideControllerState(module);
  }

  public static ControllerFactory create(ComponentModule module) {
    return new ControllerFactory(module);
  }
}

/*
 * Returns the PositionValue that the wrapped TaskRunner exposes through getPosition.
 * ProgressFactory reads its ProgressValue from the same TaskRunner type in the same way.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.advertising.PositionValue;

public final class PositionFactory implements w8.b_2 {
  private final TaskRunner module;

  public PositionFactory(TaskRunner taskRunner) {
    this.module = taskRunner;
  }

  public static PositionValue providePosition(TaskRunner instance) {
    return instance.getPosition();
  }

  @Override
  public PositionValue get() {
    return providePosition(module);
  }

  public static PositionFactory create(TaskRunner module) {
    return new PositionFactory(module);
  }
}

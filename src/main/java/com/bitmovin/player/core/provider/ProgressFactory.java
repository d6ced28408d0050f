/*
 * Hands out the ProgressValue of a TaskRunner through getProgress. The get method forwards to the
 * static provideProgress, which callers can also use directly with any TaskRunner.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.advertising.ProgressValue;

public final class ProgressFactory implements w8.b_2 {
  private final TaskRunner module;

  public ProgressFactory(TaskRunner taskRunner) {
    this.module = taskRunner;
  }

  public static ProgressValue provideProgress(TaskRunner instance) {
    return instance.getProgress();
  }

  @Override
  public ProgressValue get() {
    return provideProgress(module);
  }

  public static ProgressFactory create(TaskRunner module) {
    return new ProgressFactory(module);
  }
}

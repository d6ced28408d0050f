/*
 * Keeps one shared factory instance in a lazily loaded holder class. Each get asks
 * SchedulerModule's provideScheduler for a Scheduler and casts the value.
 */
package com.bitmovin.player.core.provider;

import scheduling.Scheduler;

public final class SchedulerFactory implements w8.b_2 {
  private static final class InstanceHolder {
    private static final SchedulerFactory INSTANCE = new SchedulerFactory();
  }

  public static SchedulerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public Scheduler get() {
    return provideScheduler();
  }

  public static Scheduler provideScheduler() {
    return (Scheduler) w8.d_2.e(SchedulerModule.INSTANCE.provideScheduler());
  }
}

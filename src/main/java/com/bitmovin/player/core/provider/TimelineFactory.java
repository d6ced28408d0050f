/*
 * Reads the TimelineState from its SessionModule via getTimelineState each time get runs. The
 * static provideTimelineState does the same for any module passed to it.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.cast.TimelineState;

public final class TimelineFactory implements w8.b_2 {
  private final SessionModule module;

  public TimelineFactory(SessionModule sessionModule) {
    this.module = sessionModule;
  }

  public static TimelineState provideTimelineState(SessionModule instance) {
    return instance.getTimelineState();
  }

  @Override
  public TimelineState get() {
    return provideTimelineState(module);
  }

  public static TimelineFactory create(SessionModule module) {
    return new TimelineFactory(module);
  }
}

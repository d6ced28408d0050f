/*
 * Keeps one factory instance in a nested holder class, which the JVM initializes on the first
 * getInstance call. Each get still asks EventStreamModule for an EventChannel of EventStream,
 * which is cast to the raw type.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.common.EventChannel;
import com.bitmovin.player.core.event.EventStream;

public final class EventStreamFactory implements w8.b_2 {
  private static final class InstanceHolder {
    private static final EventStreamFactory INSTANCE = new EventStreamFactory();
  }

  public static EventStreamFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public EventChannel<EventStream> get() {
    return provideEventStream();
  }

  public static EventChannel<EventStream> provideEventStream() {
    return (EventChannel) w8.d_2.e(EventStreamModule.INSTANCE.provideEventStream());
  }
}

/*
 * Reads the PlaybackInfo from the SessionModule it wraps, through getPlaybackInfo. The same
 * SessionModule type also backs SessionStoreFactory and TimelineFactory, each of which reads one
 * getter.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.cast.PlaybackInfo;

public final class PlaybackInfoFactory implements w8.b_2 {
  private final SessionModule module;

  public PlaybackInfoFactory(SessionModule sessionModule) {
    this.module = sessionModule;
  }

  public static PlaybackInfo providePlaybackInfo(SessionModule instance) {
    return instance.getPlaybackInfo();
  }

  @Override
  public PlaybackInfo get() {
    return providePlaybackInfo(module);
  }

  public static PlaybackInfoFactory create(SessionModule module) {
    return new PlaybackInfoFactory(module);
  }
}

/*
 * Shares one factory instance through the holder idiom, while each get call asks MediaModule's
 * provideDashComponent for its result and casts it to the imported b_2 type.
 */
package com.bitmovin.player.core.provider;

import androidx.media3.exoplayer.dash.b_2;

public final class ExoPlayerFactory implements w8.b_2 {
  private static final class InstanceHolder {
    private static final ExoPlayerFactory INSTANCE = new ExoPlayerFactory();
  }

  public static ExoPlayerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public b_2 get() {
    return provideDashComponent();
  }

  public static b_2 provideDashComponent() {
    return (b_2) w8.d_2.e(MediaModule.INSTANCE.provideDashComponent());
  }
}

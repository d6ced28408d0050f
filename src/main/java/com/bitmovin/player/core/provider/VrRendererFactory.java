/*
 * Returns the result of VrModule's provideVrRenderer directly, with no cast and without the
 * w8.d_2.e step that EventStreamFactory and SchedulerFactory apply. The factory itself is a
 * holder-initialized singleton.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.api.vr.VrRenderer;

public final class VrRendererFactory implements w8.b_2 {
  private static final class InstanceHolder {
    private static final VrRendererFactory INSTANCE = new VrRendererFactory();
  }

  public static VrRendererFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public VrRenderer get() {
    return provideVrRenderer();
  }

  public static VrRenderer provideVrRenderer() {
    return VrModule.INSTANCE.provideVrRenderer();
  }
}

/*
 * Returns the AdManager that ResourceModule exposes through getResource. The factory keeps only
 * the module reference and calls that getter on every get.
 */
package com.bitmovin.player.core.provider;

import com.bitmovin.player.core.ima.AdManager;

public final class ResourceFactory implements w8.b_2 {
  private final ResourceModule module;

  public ResourceFactory(ResourceModule resourceModule) {
    this.module = resourceModule;
  }

  public static AdManager provideResource(ResourceModule instance) {
    return instance.getResource();
  }

  @Override
  public AdManager get() {
    return provideResource(module);
  }

  public static ResourceFactory create(ResourceModule module) {
    return new ResourceFactory(module);
  }
}

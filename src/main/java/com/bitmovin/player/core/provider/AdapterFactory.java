/*
 * Supplies an AdFetcher on demand: get pulls an AdSource from the stored provider, casts it, and
 * hands it to AdsModule's provideAdFetcher through the static provideAdapter.
 */
package com.bitmovin.player.core.provider;

import app.vast.AdFetcher;
import adsource.AdSource;

public final class AdapterFactory implements w8.b_2 {
  private final x8.a_2 provider;

  public AdapterFactory(x8.a_2 provider) {
    this.provider = provider;
  }

  @Override
  public AdFetcher get() {
    return provideAdapter(
        (AdSource) provider.get()
    );
  }

  public static AdapterFactory create(x8.a_2 provider) {
    return new AdapterFactory(provider);
  }

  public static AdFetcher provideAdapter(AdSource source) {
    return (AdFetcher) w8.d_2.e(AdsModule.INSTANCE.provideAdFetcher(source));
  }
}

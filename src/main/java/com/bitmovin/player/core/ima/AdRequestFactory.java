/*
 * One shared factory, created lazily through its holder class. Its get() and create() each return
 * a new ImaAdsFactory.
 */
package com.bitmovin.player.core.ima;

public final class AdRequestFactory implements w8.b_2 {

    private static final class InstanceHolder {
        private static final AdRequestFactory instance = new AdRequestFactory();
    }

    public static AdRequestFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ImaAdsFactory create() {
        return new ImaAdsFactory();
    }

    @Override
    public ImaAdsFactory get() {
        return create();
    }
}

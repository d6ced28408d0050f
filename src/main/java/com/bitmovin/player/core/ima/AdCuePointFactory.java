/*
 * A dagger Factory that, despite its name, builds a new DefaultImaAdsManagerProvider on every
 * get() or create() call. The factory itself is one shared instance from a lazy holder.
 */
package com.bitmovin.player.core.ima;

import dagger.internal.Factory;

public final class AdCuePointFactory implements Factory {

    private static final class InstanceHolder {
        private static final AdCuePointFactory instance = new AdCuePointFactory();
    }

    public static AdCuePointFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static DefaultImaAdsManagerProvider create() {
        return new DefaultImaAdsManagerProvider();
    }

    @Override
    public DefaultImaAdsManagerProvider get() {
        return create();
    }
}

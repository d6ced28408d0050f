/*
 * Produces an ImaAdPlayer from an event emitter, the progressive and Bitmovin advertising
 * factories and the AdManager from the ima package, either through the held x8.a_2 or directly via
 * createPlayback.
 */
package com.bitmovin.player.core.advertising;

import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.advertising2.BitmovinAdvertisingFactory;
import com.bitmovin.player.core.ima.AdManager;
import com.bitmovin.player.core.progressiveads.ProgressiveAdvertisingFactory;

public final class AdsPlaybackFactory implements w8.b_2 {
    private final x8.a_2 adManagerProvider;
    private final x8.a_2 bitmovinAdvertisingFactoryProvider;
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 progressiveAdvertisingFactoryProvider;

    /**
     * First argument supplies the emitter, second the progressive factory, third the Bitmovin
     * factory, fourth the AdManager.
     */
    public AdsPlaybackFactory(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3, x8.a_2 supplier4) {
        this.eventEmitterProvider = supplier;
        this.progressiveAdvertisingFactoryProvider = supplier2;
        this.bitmovinAdvertisingFactoryProvider = supplier3;
        this.adManagerProvider = supplier4;
    }

    @Override
    public ImaAdPlayer get() {
        // Each call reads all four suppliers in argument order, casts them and returns a new
        // ImaAdPlayer; a wrongly typed result throws ClassCastException.
        return createPlayback((DefaultEventEmitter) this.eventEmitterProvider.get(), (ProgressiveAdvertisingFactory) this.progressiveAdvertisingFactoryProvider.get(), (BitmovinAdvertisingFactory) this.bitmovinAdvertisingFactoryProvider.get(), (AdManager) this.adManagerProvider.get());
    }

    public static AdsPlaybackFactory create(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3, x8.a_2 supplier4) {
        return new AdsPlaybackFactory(supplier, supplier2, supplier3, supplier4);
    }

    /**
     * Used by get, and usable alone when the four dependencies are already at hand.
     */
    public static ImaAdPlayer createPlayback(DefaultEventEmitter eventEmitter, ProgressiveAdvertisingFactory progressiveAdvertisingFactory, BitmovinAdvertisingFactory bitmovinAdvertisingFactory, AdManager adManager) {
        return new ImaAdPlayer(eventEmitter, progressiveAdvertisingFactory, bitmovinAdvertisingFactory, adManager);
    }
}

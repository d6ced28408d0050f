package com.bitmovin.player.core.advertising;

import com.bitmovin.player.core.a0.EventEmitter3;

public final class AdsStateFactory implements w8.b_2 {
    private final x8.a_2 eventEmitterProvider;

    public AdsStateFactory(x8.a_2 supplier) {
        this.eventEmitterProvider = supplier;
    }

    /**
     * Casts the supplier's result to EventEmitter3 and wraps it in a new AdsState on every call.
     */
    @Override
    public AdsState get() {
        return createState((EventEmitter3) this.eventEmitterProvider.get());
    }

    public static AdsStateFactory create(x8.a_2 supplier) {
        return new AdsStateFactory(supplier);
    }

    public static AdsState createState(EventEmitter3 eventEmitter) {
        return new AdsState(eventEmitter);
    }
}

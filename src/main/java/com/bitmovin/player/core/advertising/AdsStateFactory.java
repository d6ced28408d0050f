package com.bitmovin.player.core.advertising;

import com.bitmovin.player.core.a0.DefaultEventEmitter;

public final class AdsStateFactory implements w8.b_2 {
    private final x8.a_2 eventEmitterProvider;

    public AdsStateFactory(x8.a_2 supplier) {
        this.eventEmitterProvider = supplier;
    }

    /**
     * Casts the supplier's result to DefaultEventEmitter and wraps it in a new AdsState on every call.
     */
    @Override
    public AdsState get() {
        return createState((DefaultEventEmitter) this.eventEmitterProvider.get());
    }

    public static AdsStateFactory create(x8.a_2 supplier) {
        return new AdsStateFactory(supplier);
    }

    public static AdsState createState(DefaultEventEmitter eventEmitter) {
        return new AdsState(eventEmitter);
    }
}

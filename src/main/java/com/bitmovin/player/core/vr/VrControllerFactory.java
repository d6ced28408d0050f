/*
 * Wraps a VrRenderer read from its held x8.a_2 into a new VrController on each get;
 * createController does the same for a renderer already at hand.
 */
package com.bitmovin.player.core.vr;

import com.bitmovin.player.api.vr.VrRenderer;

public final class VrControllerFactory implements w8.b_2 {
    private final x8.a_2 rendererProvider;

    public VrControllerFactory(x8.a_2 supplier) {
        this.rendererProvider = supplier;
    }

    @Override
    public VrController get() {
        // A supplier result that is not a VrRenderer throws ClassCastException here.
        return createController((VrRenderer) this.rendererProvider.get());
    }

    public static VrControllerFactory create(x8.a_2 supplier) {
        return new VrControllerFactory(supplier);
    }

    public static VrController createController(VrRenderer renderer) {
        return new VrController(renderer);
    }
}

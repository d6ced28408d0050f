/*
 * Builds a new VrSession on each get from an event emitter, session state and VrController read
 * from three held x8.a_2; createSession accepts the same three objects directly.
 */
package com.bitmovin.player.core.vr;

import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.vrsession.VrSessionState;

public final class VrSessionFactory implements w8.b_2 {
    private final x8.a_2 eventEmitterProvider;
    private final x8.a_2 sessionStateProvider;
    private final x8.a_2 controllerProvider;

    /**
     * First argument supplies the emitter, second the session state, third the controller; create
     * uses the same order.
     */
    public VrSessionFactory(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3) {
        this.eventEmitterProvider = supplier;
        this.sessionStateProvider = supplier2;
        this.controllerProvider = supplier3;
    }

    @Override
    public VrSession get() {
        // A supplier result of the wrong type throws ClassCastException here.
        return createSession((DefaultEventEmitter) this.eventEmitterProvider.get(), (VrSessionState) this.sessionStateProvider.get(), (VrController) this.controllerProvider.get());
    }

    public static VrSessionFactory create(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3) {
        return new VrSessionFactory(supplier, supplier2, supplier3);
    }

    public static VrSession createSession(DefaultEventEmitter eventEmitter, VrSessionState sessionState, VrController controller) {
        return new VrSession(eventEmitter, sessionState, controller);
    }
}

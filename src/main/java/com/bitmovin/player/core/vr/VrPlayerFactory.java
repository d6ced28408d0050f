/*
 * Builds a VrPlayer from an event emitter, source provider, VR session state, VrApi and
 * VrController, read from five held x8.a_2 or passed directly to createPlayer.
 */
package com.bitmovin.player.core.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.core.a0.DefaultEventEmitter;
import com.bitmovin.player.core.vrsession.VrSessionState;
import com.bitmovin.player.core.factory.SourceProvider;

public final class VrPlayerFactory implements w8.b_2 {
    private final x8.a_2 coreProvider;
    private final x8.a_2 configProvider;
    private final x8.a_2 sessionProvider;
    private final x8.a_2 vrApiProvider;
    private final x8.a_2 rendererProvider;

    /**
     * Order binds first to coreProvider, then configProvider, sessionProvider, vrApiProvider and
     * rendererProvider; create keeps that order.
     */
    public VrPlayerFactory(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3, x8.a_2 supplier4, x8.a_2 supplier5) {
        this.coreProvider = supplier;
        this.configProvider = supplier2;
        this.sessionProvider = supplier3;
        this.vrApiProvider = supplier4;
        this.rendererProvider = supplier5;
    }

    /**
     * Returns a new VrPlayer on each call; sessionProvider must yield a VrSessionState and
     * vrApiProvider a VrApi, with the same ClassCastException otherwise.
     */
    @Override
    public VrPlayer get() {
        // Each supplier's result is cast to the parameter type. coreProvider must yield an
        // DefaultEventEmitter, configProvider a SourceProvider and rendererProvider a VrController, or
        // this throws ClassCastException.
        return createPlayer((DefaultEventEmitter) this.coreProvider.get(), (SourceProvider) this.configProvider.get(), (VrSessionState) this.sessionProvider.get(), (VrApi) this.vrApiProvider.get(), (VrController) this.rendererProvider.get());
    }

    public static VrPlayerFactory create(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3, x8.a_2 supplier4, x8.a_2 supplier5) {
        return new VrPlayerFactory(supplier, supplier2, supplier3, supplier4, supplier5);
    }

    /**
     * Arguments go into the VrPlayer constructor in the order received, with no supplier involved.
     */
    public static VrPlayer createPlayer(DefaultEventEmitter eventEmitter, SourceProvider sourceProvider, VrSessionState sessionState, VrApi vrApi, VrController controller) {
        return new VrPlayer(eventEmitter, sourceProvider, sessionState, vrApi, controller);
    }
}

/*
 * Dagger-style factory that builds an ImaMainContentObserver from one stored x8.a_2 holder, which
 * yields its CastSessionManager.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.cast.CastSessionManager;

public final class ImaMainContentObserverFactory implements w8.b_2 {
    private final x8.a_2 castSessionManager;

    public ImaMainContentObserverFactory(x8.a_2 castSessionManager) {
        this.castSessionManager = castSessionManager;
    }

    public static ImaMainContentObserverFactory create(x8.a_2 castSessionManager) {
        return new ImaMainContentObserverFactory(castSessionManager);
    }

    public static ImaMainContentObserver newInstance(CastSessionManager castSessionManager) {
        return new ImaMainContentObserver(castSessionManager);
    }

    @Override
    public ImaMainContentObserver get() {
        // Reads the holder on every call, so each get builds a new observer.
        return newInstance((CastSessionManager) this.castSessionManager.get());
    }
}

/*
 * Builds a MainContentObserver from a PlayerStore, a ScopeProvider and the PlayerConfig, with one
 * new observer per get() call.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;

public final class AdHandlerFactory implements w8.b_2 {
    /**
     * Holds the PlayerStore despite its name; get() casts its value to PlayerStore.
     */
    private final x8.a_2 adStore;
    private final x8.a_2 scopeProvider;
    private final x8.a_2 playerConfig;

    public AdHandlerFactory(x8.a_2 adStore, x8.a_2 scopeProvider, x8.a_2 playerConfig) {
        this.adStore = adStore;
        this.scopeProvider = scopeProvider;
        this.playerConfig = playerConfig;
    }

    @Override
    public MainContentObserver get() {
        return create((PlayerStore) this.adStore.get(), (ScopeProvider) this.scopeProvider.get(), (PlayerConfig) this.playerConfig.get());
    }

    public static AdHandlerFactory create(x8.a_2 adStore, x8.a_2 scopeProvider, x8.a_2 playerConfig) {
        return new AdHandlerFactory(adStore, scopeProvider, playerConfig);
    }

    /**
     * Takes the typed values in the same order as the MainContentObserver constructor, with no
     * holders involved.
     */
    public static MainContentObserver create(PlayerStore playerStore, ScopeProvider scopeProvider, PlayerConfig playerConfig) {
        return new MainContentObserver(playerStore, scopeProvider, playerConfig);
    }
}

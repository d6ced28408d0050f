/*
 * Builds a ProgressValue from a ScopeProvider, PlayerStore and PositionValue, either by reading
 * each from its held x8.a_2 or through the static createCoordinator.
 */
package com.bitmovin.player.core.advertising;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;

public final class AdsCoordinatorFactory implements w8.b_2 {
    private final x8.a_2 playerStoreProvider;
    private final x8.a_2 positionValueProvider;
    private final x8.a_2 scopeProvider;

    /**
     * Arguments bind in order: first to scope, second to player store, third to position value.
     */
    public AdsCoordinatorFactory(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3) {
        this.scopeProvider = supplier;
        this.playerStoreProvider = supplier2;
        this.positionValueProvider = supplier3;
    }

    @Override
    public ProgressValue get() {
        // Every call builds a fresh ProgressValue; a supplier returning the wrong type fails here
        // with ClassCastException.
        return createCoordinator((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.playerStoreProvider.get(), (PositionValue) this.positionValueProvider.get());
    }

    public static AdsCoordinatorFactory create(x8.a_2 supplier, x8.a_2 supplier2, x8.a_2 supplier3) {
        return new AdsCoordinatorFactory(supplier, supplier2, supplier3);
    }

    public static ProgressValue createCoordinator(ScopeProvider scopeProvider, PlayerStore playerStore, PositionValue positionValue) {
        return new ProgressValue(scopeProvider, playerStore, positionValue);
    }
}

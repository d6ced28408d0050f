/*
 * Builds LayoutType objects from four stored suppliers that yield a String, a SessionValue, a
 * StateHolder and a SourceProvider. get() resolves them left to right, casts each result and
 * passes them to newInstance, which constructs a fresh LayoutType on every call. The constructor
 * and create only store the suppliers.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.a0.SessionValue;
import com.bitmovin.player.core.state.StateHolder;

public final class LayoutTypeProvider implements w8.b_2 {
    private final x8.a_2 stringProvider;
    private final x8.a_2 sessionValueProvider;
    private final x8.a_2 stateHolderProvider;
    private final x8.a_2 sourceProviderProvider;

    /**
     * References are stored without a null check. A null supplier therefore fails with a
     * NullPointerException on the first get(), not here.
     */
    public LayoutTypeProvider(x8.a_2 stringProvider, x8.a_2 sessionValueProvider, x8.a_2 stateHolderProvider, x8.a_2 sourceProviderProvider) {
        this.stringProvider = stringProvider;
        this.sessionValueProvider = sessionValueProvider;
        this.stateHolderProvider = stateHolderProvider;
        this.sourceProviderProvider = sourceProviderProvider;
    }

    public static LayoutTypeProvider create(x8.a_2 stringProvider, x8.a_2 sessionValueProvider, x8.a_2 stateHolderProvider, x8.a_2 sourceProviderProvider) {
        return new LayoutTypeProvider(stringProvider, sessionValueProvider, stateHolderProvider, sourceProviderProvider);
    }

    public static LayoutType newInstance(String str, SessionValue sessionValue, StateHolder stateHolder, SourceProvider sourceProvider) {
        return new LayoutType(str, sessionValue, stateHolder, sourceProvider);
    }

    /**
     * A supplier that returns null passes the cast unchanged and reaches the LayoutType
     * constructor as null; nothing here checks for it.
     */
    @Override
    public LayoutType get() {
        return newInstance((String) this.stringProvider.get(), (SessionValue) this.sessionValueProvider.get(), (StateHolder) this.stateHolderProvider.get(), (SourceProvider) this.sourceProviderProvider.get());
    }
}

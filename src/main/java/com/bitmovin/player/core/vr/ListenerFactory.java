/*
 * Returns one shared factory via a holder class loaded on first getInstance, while get and
 * createListener make a new VrListener every call.
 */
package com.bitmovin.player.core.vr;

public final class ListenerFactory implements w8.b_2 {
    public static ListenerFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static VrListener createListener() {
        return new VrListener();
    }

    private static final class SingletonHolder {
        private static final ListenerFactory INSTANCE = new ListenerFactory();
    }

    @Override
    public VrListener get() {
        return createListener();
    }
}

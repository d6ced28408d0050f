/*
 * Hands out one shared factory through a lazily loaded holder class, while get and
 * createLoadControl return a new BufferLoadControl on every call.
 */
package com.bitmovin.player.core.exoplayer;

public final class BufferLoadControlFactory implements w8.b_2 {
    public static BufferLoadControlFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static BufferLoadControl createLoadControl() {
        return new BufferLoadControl();
    }

    private static final class SingletonHolder {
        /**
         * JVM class initialization runs this once, on the first getInstance call.
         */
        private static final BufferLoadControlFactory INSTANCE = new BufferLoadControlFactory();
    }

    @Override
    public BufferLoadControl get() {
        return createLoadControl();
    }
}

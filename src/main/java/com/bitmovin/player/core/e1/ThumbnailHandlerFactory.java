/*
 * Shares one factory instance through a lazily loaded holder class. Its get() and create() build a
 * new ThumbnailHandler on every call.
 */
package com.bitmovin.player.core.e1;

public final class ThumbnailHandlerFactory implements w8.b_2 {

    private static final class InstanceHolder {
        private static final ThumbnailHandlerFactory instance = new ThumbnailHandlerFactory();
    }

    public static ThumbnailHandlerFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ThumbnailHandler create() {
        return new ThumbnailHandler();
    }

    @Override
    public ThumbnailHandler get() {
        return create();
    }
}

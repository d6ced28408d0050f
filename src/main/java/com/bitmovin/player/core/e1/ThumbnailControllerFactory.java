/*
 * Hands out one shared factory through a lazy holder class, while each get() or create() call
 * builds a new ThumbnailController.
 */
package com.bitmovin.player.core.e1;

public final class ThumbnailControllerFactory implements w8.b_2 {

    private static final class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder once, on the first getInstance() call.
         */
        private static final ThumbnailControllerFactory instance = new ThumbnailControllerFactory();
    }

    public static ThumbnailControllerFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ThumbnailController create() {
        return new ThumbnailController();
    }

    @Override
    public ThumbnailController get() {
        return create();
    }
}

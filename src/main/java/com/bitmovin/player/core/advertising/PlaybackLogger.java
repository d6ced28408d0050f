package com.bitmovin.player.core.advertising;

public final class PlaybackLogger {
    /**
     * The logger is created for CompositeAdPlayer.class, once, when this class initializes.
     */
    private static final si.c_2 logger = si.e_2.k(CompositeAdPlayer.class);

    public static final si.c_2 getLogger() {
        return logger;
    }
}

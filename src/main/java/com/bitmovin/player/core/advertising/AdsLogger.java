package com.bitmovin.player.core.advertising;

public final class AdsLogger {
    /**
     * The logger is created for WaterfallAdLoader.class, once, when this class initializes.
     */
    private static final si.c_2 logger = si.e_2.k(WaterfallAdLoader.class);

    public static final si.c_2 getLogger() {
        return logger;
    }
}

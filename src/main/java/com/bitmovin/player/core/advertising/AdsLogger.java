/*
 * Creates one SLF4J logger when the class loads and returns that same instance from getLogger.
 */
package com.bitmovin.player.core.advertising;

public final class AdsLogger {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(WaterfallAdLoader.class);

    public static final org.slf4j.Logger getLogger() {
        return logger;
    }
}

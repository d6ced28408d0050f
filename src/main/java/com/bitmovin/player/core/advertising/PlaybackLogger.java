/*
 * Holds one SLF4J logger, created at class load under the CompositeAdPlayer class, and returns it
 * from getLogger.
 */
package com.bitmovin.player.core.advertising;

public final class PlaybackLogger {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(CompositeAdPlayer.class);

    public static final org.slf4j.Logger getLogger() {
        return logger;
    }
}

/*
 * Raises a drift value to at least TimeUtils.toSeconds(25) and returns larger values unchanged.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.media.TimeUtils;

public final class LiveDriftUtils {
    public static final double computeDrift(double drift) {
        return computeDriftInternal(drift);
    }

    private static final double computeDriftInternal(double drift) {
        return kotlin.ranges.RangesKt.coerceAtLeast(drift, TimeUtils.toSeconds(25L));
    }
}

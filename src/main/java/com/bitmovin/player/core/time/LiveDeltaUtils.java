/*
 * Gets the distance in seconds between a playback time and the start of the window. HLS sources
 * measure from the window offset and all other source types from the window start time.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core.media.TimeUtils;

public final class LiveDeltaUtils {
    public static final double computeDelta(
            WindowInformation windowInformation,
            double time,
            SourceType sourceType
    ) {
        return computeDeltaInternal(windowInformation, time, sourceType);
    }

    private static final double computeDeltaInternal(
            WindowInformation windowInformation,
            double time,
            SourceType sourceType
    ) {
        boolean isHls = sourceType == SourceType.Hls;
        // Both branches convert with TimeUtils.toSeconds before the subtraction, so time is
        // expected in seconds.
        double windowOffsetInSeconds = isHls
                ? TimeUtils.toSeconds(WindowInformationKt.getWindowOffset(windowInformation))
                : TimeUtils.toSeconds(windowInformation.getWindowStartTime());
        return time - windowOffsetInSeconds;
    }
}

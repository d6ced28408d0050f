/*
 * Converts a time into a latency in seconds. VOD windows shift it by the window offset, and other
 * windows use the shift for the given source type.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core.media.TimeUtils;

public final class LiveLatencyUtils {
    public static final double computeLatency(
            WindowInformation windowInformation,
            long time,
            SourceType sourceType
    ) {
        return computeLatencyInternal(windowInformation, time, sourceType);
    }

    private static final double computeLatencyInternal(
            WindowInformation windowInformation,
            long time,
            SourceType sourceType
    ) {
        // Picks the shift by window kind. The source type only matters for non-VOD windows, and
        // the result is converted to seconds only after shifting.
        long shiftedTime = WindowInformationKt.isVodWindow(windowInformation)
                ? WindowInformationKt.shiftWindowOffset(windowInformation, time)
                : WindowInformationKt.shiftForSourceType(windowInformation, time, sourceType);
        return TimeUtils.toSeconds(shiftedTime);
    }
}

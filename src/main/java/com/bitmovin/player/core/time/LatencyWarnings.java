/*
 * Helpers for live latency. One zeroes out small latency values, and the other emits a player
 * warning when the estimated latency limit is above the requested target.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.event.PlayerEventEmitter;

public final class LatencyWarnings {
    public static final double normalizeLatency(double latency) {
        return normalizeLatencyInternal(latency);
    }

    private static final double normalizeLatencyInternal(double latency) {
        // Values strictly between -3.0 and 3.0 become 0. For example, 2.9 and -2.5 give 0.0, while
        // 3.0 and -4.2 pass through unchanged.
        if (Math.abs(latency) < 3.0d) {
            return 0.0d;
        }
        return latency;
    }

    public static final void emitLatencyWarning(PlayerEventEmitter eventEmitter, Double latencyLimit, Double targetLatency) {
        emitLatencyWarningInternal(eventEmitter, latencyLimit, targetLatency);
    }

    private static final void emitLatencyWarningInternal(PlayerEventEmitter eventEmitter, Double latencyLimit, Double targetLatency) {
        // Warns only when both values are non-null and the limit is strictly larger than the
        // target. Equal values or any null emit nothing; for example, a limit of 4.5 with a target
        // of 3.0 emits the warning.
        if (latencyLimit != null && targetLatency != null && latencyLimit.doubleValue() > targetLatency.doubleValue()) {
            eventEmitter.emit(new PlayerEvent.Warning(PlayerWarningCode.TargetLatencyTooLowForCurrentNetworkQuality, "Target latency " + targetLatency + " is not currently reachable without stalling (currently estimated limit is " + latencyLimit + ")"));
        }
    }
}

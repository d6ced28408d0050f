/*
 * Tests a scheduled ad item against the current time d, resolving its position through getPosition
 * with d2; a null position makes both checks false.
 */
package com.bitmovin.player.core.advertising;

public final class AdTriggerUtils {
    public static final boolean isTriggered(ScheduledAdItem scheduledAdItem, double d, Double d2) {
        return isWithinPreloadOffset(scheduledAdItem, d, d2);
    }

    public static final boolean isPassed(ScheduledAdItem scheduledAdItem, double d, Double d2) {
        return isAtOrAfter(scheduledAdItem, d, d2);
    }

    private static final boolean isWithinPreloadOffset(ScheduledAdItem scheduledAdItem, double d, Double d2) {
        Double position = scheduledAdItem.getPosition(d2);
        if (position != null) {
            double doubleValue = position.doubleValue();
            double preloadOffset = scheduledAdItem.getAdItem().getPreloadOffset();
            // Triggers early by the preload offset: position 30 with offset 5 is triggered from d
            // equal to 25, while isPassed needs d of at least 30.
            return d >= doubleValue - preloadOffset;
        }
        return false;
    }

    private static final boolean isAtOrAfter(ScheduledAdItem scheduledAdItem, double d, Double d2) {
        Double position = scheduledAdItem.getPosition(d2);
        if (position == null || d < position.doubleValue()) {
            return false;
        }
        return true;
    }
}

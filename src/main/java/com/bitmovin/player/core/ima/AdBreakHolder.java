/*
 * Pairs a ScheduledAdItem with the wall-clock time at which the holder was created.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.core.advertising.ScheduledAdItem;

class AdBreakHolder {
    private ScheduledAdItem adBreak;
    private long timestamp;

    AdBreakHolder(ScheduledAdItem scheduledAdItem) {
        this.adBreak = scheduledAdItem;
        // The time is in epoch milliseconds and is fixed at construction; no method here changes
        // it.
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public ScheduledAdItem getAdBreak() {
        return this.adBreak;
    }
}

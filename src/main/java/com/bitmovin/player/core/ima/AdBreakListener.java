/*
 * Notified with the ScheduledAdItem when an ad break starts.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.core.advertising.ScheduledAdItem;

public interface AdBreakListener {
    void onAdBreakStarted(ScheduledAdItem adBreak);
}

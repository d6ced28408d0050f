/*
 * Single callback receiving a scheduled ad item, an int, a string and an AdConfig.
 */
package com.bitmovin.player.core.advertising;

import com.bitmovin.player.api.advertising.AdConfig;

public interface AdSourceCallback {
    void onAdEvent(ScheduledAdItem scheduledAdItem, int i, String str, AdConfig adConfig);
}

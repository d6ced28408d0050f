package com.bitmovin.analytics;

import com.bitmovin.analytics.data.CustomData;

/**
 * TPlayer is the player type this collector works with; attachPlayer takes one such player, while
 * detachPlayer takes no argument and names no player.
 */
public interface AnalyticsCollector<TPlayer> {

    /**
     * A version descriptor.
     * @return The version of the collector.
     */
    String getVersion();

    BitmovinAnalyticsConfig getConfig();

    /**
     * Get the current attached customData.
     * @return CustomData
     */
    CustomData getCustomData();

    /**
     * Set the given customData.
     */
    void setCustomData(CustomData customData);

    /**
     * Set the given customData only once.
     */
    void setCustomDataOnce(CustomData customData);

    /**
     * Start tracking the provided player.
     */
    void attachPlayer(TPlayer player);

    /**
     * Stop tracking the player.
     */
    void detachPlayer();

    /**
     * Return the userId.
     */
    String getUserId();

    /**
     * Return the impressionId.
     */
    String getImpressionId();

}

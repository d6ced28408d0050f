/*
 * Fixes the flag key to BITMOVIN_ANALYTICS. Its constructor takes variant and data before
 * defaultOn.
 */
package app.config

class BitmovinAnalyticsFeature(
    enabled: Boolean,
    variant: String,
    data: Map<*, *>,
    defaultOn: Boolean,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.BITMOVIN_ANALYTICS, enabled, defaultOn, variant, data, liveOnly)

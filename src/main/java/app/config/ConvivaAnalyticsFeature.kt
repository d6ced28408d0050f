/*
 * Fixes the flag key to CONVIVA_ANALYTICS and passes every other argument on to
 * ConfigurableFeature unchanged.
 */
package app.config

class ConvivaAnalyticsFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.CONVIVA_ANALYTICS, enabled, defaultOn, variant, data, liveOnly)

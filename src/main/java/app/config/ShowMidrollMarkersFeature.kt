/*
 * Fixes the flag key to SHOW_MIDROLL_MARKERS. Its constructor takes variant and data before
 * defaultOn.
 */
package app.config

class ShowMidrollMarkersFeature(
    enabled: Boolean,
    variant: String,
    data: Map<*, *>,
    defaultOn: Boolean,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.SHOW_MIDROLL_MARKERS, enabled, defaultOn, variant, data, liveOnly)

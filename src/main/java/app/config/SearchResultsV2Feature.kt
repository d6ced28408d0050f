/*
 * Fixes the flag key to SEARCH_RESULTS_V2 and passes every other argument on to
 * ConfigurableFeature unchanged.
 */
package app.config

class SearchResultsV2Feature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.SEARCH_RESULTS_V2, enabled, defaultOn, variant, data, liveOnly)

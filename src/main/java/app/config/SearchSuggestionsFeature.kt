/*
 * Fixes the flag key to SEARCH_SUGGESTIONS and passes every other argument on to
 * ConfigurableFeature unchanged.
 */
package app.config

class SearchSuggestionsFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.SEARCH_SUGGESTIONS, enabled, defaultOn, variant, data, liveOnly)

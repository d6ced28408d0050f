/*
 * Fixes the flag key to SEARCH_EXPLORE_CATEGORIES and passes every other constructor argument on
 * to ConfigurableFeature unchanged.
 */
package app.config

class SearchExploreCategoriesFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.SEARCH_EXPLORE_CATEGORIES, enabled, defaultOn, variant, data, liveOnly)

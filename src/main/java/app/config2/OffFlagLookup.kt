/*
 * Picks the SearchExploreCategoriesFeature from all provider flags, or a fixed default.
 */
package app.config2

import app.config.SearchExploreCategoriesFeature

class OffFlagLookup(
    private val getFeatureFlags: FeatureFlagProvider,
) {

    suspend fun resolve(): SearchExploreCategoriesFeature {
        // Keeps the first match if several exist; no match, including an empty list, yields
        // DEFAULT.
        return getFeatureFlags.getFlags()
            .filterIsInstance<SearchExploreCategoriesFeature>()
            .firstOrNull()
            ?: DEFAULT
    }

    companion object {
        val DEFAULT = SearchExploreCategoriesFeature(
            false,
            true,
            "off",
            emptyMap<String, String>(),
            false
        )
    }
}

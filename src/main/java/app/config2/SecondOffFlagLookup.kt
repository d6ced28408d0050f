/*
 * Picks the SearchSuggestionsFeature from all provider flags, or a fixed default.
 */
package app.config2

import app.config.SearchSuggestionsFeature

class SecondOffFlagLookup(
    private val getFeatureFlags: FeatureFlagProvider,
) {

    suspend fun resolve(): SearchSuggestionsFeature {
        // First match wins; with no match, even an empty list, the shared DEFAULT is returned.
        return getFeatureFlags.getFlags()
            .filterIsInstance<SearchSuggestionsFeature>()
            .firstOrNull()
            ?: DEFAULT
    }

    companion object {
        val DEFAULT = SearchSuggestionsFeature(
            false,
            true,
            "off",
            emptyMap<String, String>(),
            false
        )
    }
}

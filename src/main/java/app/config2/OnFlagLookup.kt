/*
 * Picks the SearchResultsV2Feature from all provider flags; the first match wins when several are
 * present.
 */
package app.config2

import app.config.SearchResultsV2Feature

class OnFlagLookup(
    private val getFeatureFlags: FeatureFlagProvider,
) {

    suspend fun resolve(): SearchResultsV2Feature {
        return getFeatureFlags.getFlags()
            .filterIsInstance<SearchResultsV2Feature>()
            .firstOrNull()
            ?: DEFAULT
    }

    companion object {
        /**
         * Fallback when none is found, even for an empty list.
         */
        val DEFAULT = SearchResultsV2Feature(
            false,
            true,
            "on",
            emptyMap<String, String>(),
            true
        )
    }
}

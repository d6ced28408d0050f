/*
 * Picks the ShowMidrollMarkersFeature from all provider flags, or a fixed default.
 */
package app.config2

import app.config.ShowMidrollMarkersFeature

class OnOnlyFlagLookup(
    private val getFeatureFlags: FeatureFlagProvider,
) {

    suspend fun resolve(): ShowMidrollMarkersFeature {
        return getFeatureFlags.getFlags()
            .filterIsInstance<ShowMidrollMarkersFeature>()
            .firstOrNull()
            ?: DEFAULT
    }

    companion object {
        /**
         * Argument order differs from the sibling lookups: the string comes second here, not
         * third.
         */
        val DEFAULT = ShowMidrollMarkersFeature(
            true,
            "on",
            emptyMap<String, String>(),
            false,
            true
        )
    }
}

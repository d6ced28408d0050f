/*
 * Picks the WidevineL3PreferredFeature from all provider flags, or DEFAULT when none is present.
 */
package app.config2

import app.config.WidevineL3PreferredFeature

class OnFlagLookupWide(
    private val getFeatureFlags: FeatureFlagProvider,
) {

    suspend fun resolve(): WidevineL3PreferredFeature {
        // Scans every flag on each call; nothing is cached here, so each resolve calls getFlags
        // again.
        return getFeatureFlags.getFlags()
            .filterIsInstance<WidevineL3PreferredFeature>()
            .firstOrNull()
            ?: DEFAULT
    }

    companion object {
        val DEFAULT = WidevineL3PreferredFeature(
            true,
            false,
            "on",
            emptyMap<String, String>(),
            true
        )
    }
}

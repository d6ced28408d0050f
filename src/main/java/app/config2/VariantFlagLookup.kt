/*
 * Resolves the BitmovinAnalyticsFeature flag by taking the first entry of that type from the
 * provider's flag list. It falls back to DEFAULT when there is none.
 */
package app.config2

import app.config.BitmovinAnalyticsFeature

class VariantFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<BitmovinAnalyticsFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        val DEFAULT = BitmovinAnalyticsFeature(
            enabled = false,
            variant = "off",
            data = mapOf<String, String>(),
            liveOnly = false,
            defaultOn = false,
        )
    }
}

package app.config2

import app.config.BitmovinAnalyticsFeature

class VariantFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    /**
     * The first BitmovinAnalyticsFeature in the list wins; if none is present, DEFAULT applies.
     */
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<BitmovinAnalyticsFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        val DEFAULT = BitmovinAnalyticsFeature(
            enabled = false,
            keyName = "off",
            variants = mapOf(),
            debugEnabled = false,
            forced = false,
        )
    }
}

/*
 * Resolves the ConvivaAnalyticsFeature flag by taking the first entry of that type from the
 * provider's list, or DEFAULT.
 */
package app.config2

import app.config.ConvivaAnalyticsFeature

class ValueFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<ConvivaAnalyticsFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        /**
         * Still disabled, but with variant on and liveOnly true.
         */
        val DEFAULT = ConvivaAnalyticsFeature(
            enabled = false,
            defaultOn = false,
            variant = "on",
            data = mapOf<String, String>(),
            liveOnly = true,
        )
    }
}

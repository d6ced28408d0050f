/*
 * Resolves the OneTrustConsentFeature flag by taking the first entry of that type from the
 * provider's flag list. It falls back to DEFAULT when there is none.
 */
package app.config2

import app.config.OneTrustConsentFeature

class PlainFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<OneTrustConsentFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        val DEFAULT = OneTrustConsentFeature(
            enabled = false,
            defaultOn = false,
            variant = "off",
            data = mapOf<String, String>(),
            liveOnly = false,
        )
    }
}

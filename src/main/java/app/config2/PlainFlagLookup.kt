package app.config2

import app.config.OneTrustConsentFeature

class PlainFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    /**
     * The first OneTrustConsentFeature wins; when none is present, the disabled DEFAULT applies.
     */
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<OneTrustConsentFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        val DEFAULT = OneTrustConsentFeature(
            enabled = false,
            forced = false,
            keyName = "off",
            variants = mapOf(),
            debugEnabled = false,
        )
    }
}

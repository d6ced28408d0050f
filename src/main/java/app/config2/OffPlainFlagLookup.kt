/*
 * Picks the SurroundSoundFeature from all provider flags, or a fixed default.
 */
package app.config2

import app.config.SurroundSoundFeature

class OffPlainFlagLookup(
    private val getFeatureFlags: FeatureFlagProvider,
) {

    suspend fun resolve(): SurroundSoundFeature {
        return getFeatureFlags.getFlags()
            .filterIsInstance<SurroundSoundFeature>()
            .firstOrNull()
            ?: DEFAULT
    }

    companion object {
        /**
         * Returned whenever the provider's list holds no SurroundSoundFeature; one shared instance
         * serves every call.
         */
        val DEFAULT = SurroundSoundFeature(
            false,
            false,
            "off",
            emptyMap<String, String>(),
            false
        )
    }
}

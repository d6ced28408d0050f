/*
 * Resolves the LiveSubtitlesFeature flag by taking the first entry of that type from the
 * provider's flag list. It falls back to DEFAULT when there is none.
 */
package app.config2

import app.config.LiveSubtitlesFeature

class SimpleFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<LiveSubtitlesFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        val DEFAULT = LiveSubtitlesFeature(
            enabled = false,
            defaultOn = false,
            variant = "off",
            data = mapOf<String, String>(),
            liveOnly = false,
        )
    }
}

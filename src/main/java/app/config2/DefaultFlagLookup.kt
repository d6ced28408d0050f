/*
 * Resolves the PlayerDebugInfoFeature flag by taking the first flag of that type from the
 * provider's list. It falls back to DEFAULT when none is found.
 */
package app.config2

import app.config.PlayerDebugInfoFeature

class DefaultFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    /**
     * getFlags runs with its default requiresLogin of true, so the repository is asked to use its
     * cache.
     */
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<PlayerDebugInfoFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        /**
         * Disabled, but defaultOn is true, unlike the other lookup defaults.
         */
        val DEFAULT = PlayerDebugInfoFeature(
            enabled = false,
            defaultOn = true,
            variant = "off",
            data = mapOf<String, String>(),
            liveOnly = false,
        )
    }
}

package app.config2

import app.config.PlayerDebugInfoFeature

class DefaultFlagLookup(
    private val featureFlags: FeatureFlagProvider,
) {
    /**
     * The first PlayerDebugInfoFeature wins; when none is present, DEFAULT applies.
     */
    suspend fun resolve() = featureFlags.getFlags()
        .filterIsInstance<PlayerDebugInfoFeature>()
        .firstOrNull()
        ?: DEFAULT

    companion object {
        /**
         * Disabled, but forced is true, unlike the other lookup defaults.
         */
        val DEFAULT = PlayerDebugInfoFeature(
            enabled = false,
            forced = true,
            keyName = "off",
            variants = mapOf(),
            debugEnabled = false,
        )
    }
}

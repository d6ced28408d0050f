/*
 * Fixes the flag key to PLAYER_DEBUG_INFO and passes every other argument on to
 * ConfigurableFeature unchanged.
 */
package app.config

class PlayerDebugInfoFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.PLAYER_DEBUG_INFO, enabled, defaultOn, variant, data, liveOnly)

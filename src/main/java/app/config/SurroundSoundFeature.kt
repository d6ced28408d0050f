/*
 * Fixes the flag key to SURROUND_SOUND and passes every other argument on to ConfigurableFeature
 * unchanged.
 */
package app.config

class SurroundSoundFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.SURROUND_SOUND, enabled, defaultOn, variant, data, liveOnly)

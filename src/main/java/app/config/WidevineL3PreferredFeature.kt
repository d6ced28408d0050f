/*
 * Fixes the flag key to WIDEVINE_L3_PREFERRED and passes every other argument on to
 * ConfigurableFeature unchanged.
 */
package app.config

class WidevineL3PreferredFeature(
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    liveOnly: Boolean,
) : ConfigurableFeature(FeatureFlagKey.WIDEVINE_L3_PREFERRED, enabled, defaultOn, variant, data, liveOnly)

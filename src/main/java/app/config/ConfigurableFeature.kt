/*
 * Extends Feature with a liveOnly flag that every subclass passes through. isLiveOnly exposes that
 * private value read-only.
 */
package app.config

abstract class ConfigurableFeature(
    featureId: FeatureFlagKey,
    enabled: Boolean,
    defaultOn: Boolean,
    variant: String,
    data: Map<*, *>,
    private val liveOnly: Boolean,
) : Feature(featureId, enabled, defaultOn, variant, data) {
    val isActive: Boolean
        get() = enabled && isLiveOnly

    val isLiveOnly: Boolean
        get() = liveOnly
}

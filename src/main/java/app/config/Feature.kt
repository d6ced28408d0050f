/*
 * Holds one feature flag's key, its enabled and default state, its variant and its untyped data.
 * isEnabled simply returns enabled.
 */
package app.config

open class Feature(
    val featureId: FeatureFlagKey,
    val enabled: Boolean,
    val defaultOn: Boolean,
    val variant: String,
    val data: Map<*, *>,
) {
    val isEnabled: Boolean get() = enabled
}

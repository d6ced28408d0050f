/*
 * Wraps a nullable list of feature flag entries as one response value.
 */
package nl.norvovo.shared.data.infi.init.model

data class FeatureFlagsResponseEntity(
    val features: List<FeatureFlagEntity>?
)

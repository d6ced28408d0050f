/*
 * Holds one feature flag; all four fields are nullable and have no defaults.
 */
package nl.norvovo.shared.data.infi.init.model

data class FeatureFlagEntity(
    val id: String?,
    val enabled: Boolean?,
    val variant: String?,
    val `data`: Map<String, Any>?
)

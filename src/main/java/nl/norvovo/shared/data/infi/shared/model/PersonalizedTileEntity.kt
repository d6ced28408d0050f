/*
 * Pairs required content of type T with optional subscription-feature text and analytics pairs.
 */
package nl.norvovo.shared.data.infi.shared.model

data class PersonalizedTileEntity<T>(
    val content: T,
    val missingSubscriptionFeature: String?,
    val analytics: Map<String, String>?
)

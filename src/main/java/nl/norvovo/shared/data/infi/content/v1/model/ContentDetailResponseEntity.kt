/*
 * Wraps an optional content detail with an optional missingSubscriptionFeature string.
 */
package nl.norvovo.shared.data.infi.content.v1.model

data class ContentDetailResponseEntity(
    val missingSubscriptionFeature: String?,
    val content: ContentDetailEntity?,
)

/*
 * Pairs an optional content item with an optional missingSubscriptionFeature string.
 */
package nl.norvovo.shared.data.infi.content.model

data class ContentDetailResponseEntity(
    val missingSubscriptionFeature: String?,
    val content: ContentDetailEntity?,
)

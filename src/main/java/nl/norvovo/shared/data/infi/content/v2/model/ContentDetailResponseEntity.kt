/*
 * Pairs an optional content detail with an optional string naming a missing subscription feature.
 */
package nl.norvovo.shared.data.infi.content.v2.model

data class ContentDetailResponseEntity(
    val missingSubscriptionFeature: String?,
    val content: ContentDetailEntity?
)

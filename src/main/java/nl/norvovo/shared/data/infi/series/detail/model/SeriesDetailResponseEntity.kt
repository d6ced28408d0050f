/*
 * Pairs nullable series detail content with a nullable missing-subscription-feature string.
 */
package nl.norvovo.shared.data.infi.series.detail.model

data class SeriesDetailResponseEntity(
    val missingSubscriptionFeature: String?,
    val content: SeriesDetailEntity?
)

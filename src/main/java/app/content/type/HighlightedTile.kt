/*
 * Immutable value type for one highlighted content tile: text and image fields, separate broadcast
 * and availability date ranges, and an optional missing subscription feature.
 */
package app.content.type

import app.content.DateRange
import app.content.MissingSubscriptionFeature

data class HighlightedTile(
    val id: String,
    val type: ContentType,
    val title: String,
    val subtitle: String,
    val image: String,
    val logo: String,
    val broadcastRange: DateRange,
    val availabilityRange: DateRange,
    val missingSubscriptionFeature: MissingSubscriptionFeature?
)

/*
 * Nullable video-asset fields; availableUntil stays a raw String, unlike the Date-typed
 * firstAirDate.
 */
package nl.norvovo.shared.data.infi.content.v1.model

import java.util.Date

data class VodAssetEntity(
    val availableUntil: String?,
    val firstAirDate: Date?,
    val isWebOnlyContent: Boolean?,
    val durationInSeconds: Int?,
    val subtitleUrl: String?,
)

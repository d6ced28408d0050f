/*
 * Plain holder of asset details; every field is nullable, so callers must handle absence.
 */
package nl.norvovo.shared.data.infi.content.model

import java.util.Date

data class VodAssetEntity(
    val availableUntil: String?,
    val firstAirDate: Date?,
    val isWebOnlyContent: Boolean?,
    val durationInSeconds: Int?,
    val subtitleUrl: String?,
)

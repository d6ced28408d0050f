/*
 * Holds one video tile's details as plain fields, referencing ImageUrlEntity and LogoUrlEntity for
 * artwork; dates, times, durations and availability stay as unparsed strings.
 */
package nl.norvovo.shared.data.infi.video.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity
import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

/**
 * Every property is nullable and has no default, so callers pass all sixteen and must handle any
 * being absent.
 */
data class VideoTileEntity(
    val id: String?,
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val formattedEpisodeNumbering: String?,
    val formattedDate: String?,
    val formattedTime: String?,
    val formattedDuration: String?,
    val availableFrom: String?,
    val availableUntil: String?,
    val broadcastedAt: String?,
    val image: ImageUrlEntity?,
    val logo: LogoUrlEntity?,
    val tags: List<String>?,
    val seriesId: String?,
)

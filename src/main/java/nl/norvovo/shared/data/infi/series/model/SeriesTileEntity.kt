/*
 * Plain data holder for a series tile with title, images, tag and episode count.
 */
package nl.norvovo.shared.data.infi.series.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity
import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

/**
 * Only image is non-null.
 */
data class SeriesTileEntity(
    val id: String?,
    val title: String?,
    val image: ImageUrlEntity,
    val logo: LogoUrlEntity?,
    val tag: String?,
    val totalEpisodeCount: Int?,
)

/*
 * Data holder for one highlighted tile, with every field nullable: text fields, image and logo
 * entities, start and end dates as strings, and an availability flag.
 */
package nl.norvovo.shared.data.infi.home.highlighted.model

import nl.norvovo.shared.data.infi.home.model.ImageUrlEntity
import nl.norvovo.shared.data.infi.home.model.LogoUrlEntity

internal data class HighlightedTileEntity(
    val id: String?,
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val image: ImageUrlEntity?,
    val logo: LogoUrlEntity?,
    val startDate: String?,
    val endDate: String?,
    val isAvailable: Boolean?
)

package nl.norvovo.shared.data.infi.editorial.model

import nl.norvovo.shared.data.infi.shared.model.ImageUrlEntity
import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

/**
 * Entity for an editorial tile.
 */
data class EditorialTileEntity(
        val id: String?, val type: String?, val title: String?, val subtitle: String?,
        val image: ImageUrlEntity?, val logo: LogoUrlEntity?, val startDate: String?,
        val endDate: String?, val availableFrom: String?, val availableUntil: String?
)

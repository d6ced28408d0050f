/*
 * Plain data holder for a generic content tile: text, images, tags, timing and series and season
 * ids.
 */
package nl.norvovo.shared.data.infi.shared.model

/**
 * Every field is nullable, and time values stay as unparsed strings.
 */
data class ContentTileEntity(
    val id: String?,
    val type: String?,
    val contentProvider: String?,
    val title: String?,
    val subtitle: String?,
    val image: ImageUrlEntity?,
    val logoUrl: String?,
    val tags: List<String>?,
    val assetType: String?,
    val availableFrom: String?,
    val availableUntil: String?,
    val broadcastAt: String?,
    val durationInSeconds: Int?,
    val seriesId: String?,
    val seasonId: String?,
)

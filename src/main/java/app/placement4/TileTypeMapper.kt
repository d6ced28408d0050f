/*
 * Maps tile type strings case-insensitively. For example, "VideoTile" gives VIDEO_TILE, and null
 * or unknown input gives null.
 */
package app.placement4

import app.component.TileType

class TileTypeMapper {
    fun mapTileType(type: String?): TileType? = when (type?.lowercase()) {
        "videotile" -> TileType.VIDEO_TILE
        "seriestile" -> TileType.SERIES_TILE
        else -> null
    }
}

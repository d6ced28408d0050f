package app.component

/**
 * The tile a placement component draws its items with.
 */
enum class TileType {
    SERIES_TILE,
    VIDEO_TILE,
}

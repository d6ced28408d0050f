/*
 * Helpers for DASH thumbnails: reading a representation's tile grid and testing whether a time
 * falls inside a period.
 */
package com.bitmovin.player.core.thumbnail

import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.Representation

import com.bitmovin.player.core.parsing.TileGridParser
import com.bitmovin.player.core.util.microsToSeconds

/**
 * An essential property with either scheme id carries the tile grid as a dimension string.
 */
private val THUMBNAIL_TILE_SCHEMES = listOf("http://dashif.org/thumbnail_tile",
    "http://dashif.org/guidelines/thumbnail_tile")

// Without a thumbnail tile descriptor the image is treated as a single 1x1 tile.
internal val Representation.tileGrid: Pair<Int, Int>
    get() {
        val thumbnailTileEssentialProperty = essentialProperties.find {
                d -> d.schemeIdUri in THUMBNAIL_TILE_SCHEMES
        }
        val tileGridDescriptorValue = thumbnailTileEssentialProperty?.value
            ?.let { TileGridParser.splitDimensions(it) }
        // The first split value gives the horizontal count and the last the vertical, each parsed
        // with toInt.
        val numberOfHorizontalTiles = tileGridDescriptorValue?.first()?.toInt() ?: 1
        val numberOfVerticalTiles = tileGridDescriptorValue?.last()?.toInt() ?: 1
        return Pair(numberOfHorizontalTiles, numberOfVerticalTiles)
    }

internal fun isWithinPeriod(
    time: Double,
    periodStartTime: Double,
    periodDuration: Long
): Boolean = if (periodDuration == C.TIME_UNSET) {
    time >= periodStartTime
} else {
    // Both ends are inclusive: a start of 100 s with a duration of 60,000,000 µs accepts times
    // from 100 to 160.
    time >= periodStartTime && time <= periodStartTime + periodDuration.microsToSeconds()
}

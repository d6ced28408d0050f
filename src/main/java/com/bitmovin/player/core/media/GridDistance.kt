package com.bitmovin.player.core.media

import kotlin.math.abs

/**
 * Calculates the Manhattan distance between two resolutions.
 *
 * @param other The other resolution to calculate the distance to.
 * @return The Manhattan distance between the two resolutions.
 */
internal fun Resolution.manhattanDistance(other: Resolution): Int {
    // For example, 1920x1080 against 1280x720 gives 640 + 360 = 1000.
    return abs(height - other.height) + abs(width - other.width)
}

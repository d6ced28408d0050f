/*
 * Reports whether an ad item status is ERROR or DESTROYED; every other status yields false.
 */
package com.bitmovin.player.core.advertising

internal fun AdItemStatus.isErrorOrDestroyed(): Boolean = when (this) {
    AdItemStatus.ERROR, AdItemStatus.DESTROYED -> true
    else -> false
}

/** Stand-in for the player SDK's null-safe comparison of two optional times: equal when both are null or both hold the same value. */
package com.bitmovin.player.core.media

internal fun Double?.safeEquals(other: Double?): Boolean = this == other

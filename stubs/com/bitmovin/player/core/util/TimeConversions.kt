/** Stand-in for the player SDK's time conversion helper (not in the tree): microseconds to seconds. */
package com.bitmovin.player.core.util

internal fun Long.microsToSeconds(): Double = this / 1_000_000.0

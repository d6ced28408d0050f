/** Stand-in for the player SDK's general helper that the metadata classes call: null-safe equality of two values. */
package com.bitmovin.player.util.general

object CueConverter {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}

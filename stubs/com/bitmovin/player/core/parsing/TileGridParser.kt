/** Stand-in for the player SDK's tile grid parser (not in the tree): a DASH thumbnail tile value "COLSxROWS" split into its parts. */
package com.bitmovin.player.core.parsing

internal object TileGridParser {
    fun splitDimensions(value: String): List<String> = value.split('x', 'X')
}

/** Stand-in for the player SDK's pixel size of a video or thumbnail tile: width and height. */
package com.bitmovin.player.core.media

data class Resolution(val width: Int, val height: Int)

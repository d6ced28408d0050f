/** Stand-in for the player SDK's WebVTT cue line setting: a line number, or automatic placement. */
package com.bitmovin.player.media.subtitle.vtt

import kotlinx.serialization.Serializable

@Serializable
sealed class VttLine {
    @Serializable
    data class LineValue(val number: Int) : VttLine()

    @Serializable
    object Auto : VttLine()
}

/** Stand-in for the player SDK's source start options: where playback starts, counted from the start or the end of the timeline. */
package com.bitmovin.player.api.source

data class SourceOptions(
    val startOffset: Double? = null,
    val timelineReferencePoint: TimelineReferencePoint? = null,
)

enum class TimelineReferencePoint {
    Start,
    End,
}

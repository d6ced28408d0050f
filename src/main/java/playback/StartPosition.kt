package playback

/**
 * Where the player screen starts an item: at the live edge, where the viewer left off, at the
 * beginning, at a position, or at a programme's start time. [toPlayStartPosition] gives the
 * stream request's form. The mobile player names the live edge [Live] and a position with its offset [Position].
 */
sealed class StartPosition {
    data object LiveEdge : StartPosition()

    data object Resume : StartPosition()

    data object Beginning : StartPosition()

    data class At(val positionMs: Long, val endMs: Long? = null) : StartPosition()

    data object Live : StartPosition()

    data class Position(val position: Long, val offset: Long = 0L) : StartPosition()

    fun toPlayStartPosition(): PlayStartPosition = when (this) {
        LiveEdge -> PlayStartPosition.DefaultPadding
        Live -> PlayStartPosition.AutoPadding
        Resume -> PlayStartPosition.AutoPadding
        Beginning -> PlayStartPosition.SpecifiedPadding(0, 0)
        // A programme's start and end times: the programme's own stream from its padded start.
        is At -> if (endMs != null) PlayStartPosition.AutoPadding else PlayStartPosition.SpecifiedPadding(positionMs, 0)
        is Position -> PlayStartPosition.SpecifiedPadding(position, offset)
    }
}

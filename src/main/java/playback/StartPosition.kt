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

    /** As the stream request labels them: AutoPadding "Live", DefaultPadding "Resume", NoPadding "FromStart". */
    fun toPlayStartPosition(): PlayStartPosition = when (this) {
        LiveEdge, Live -> PlayStartPosition.AutoPadding
        Resume -> PlayStartPosition.DefaultPadding
        Beginning -> PlayStartPosition.NoPadding
        // A programme's start and end times: the programme from its start.
        is At -> if (endMs != null) PlayStartPosition.NoPadding else PlayStartPosition.SpecifiedPadding(positionMs, 0)
        is Position -> PlayStartPosition.SpecifiedPadding(position, offset)
    }
}

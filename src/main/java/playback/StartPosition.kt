package playback

/** Where a stream starts: its beginning, the live edge, the saved resume point, or a position (ms) with an offset (ms). */
sealed class StartPosition {
    object Beginning : StartPosition()
    object Live : StartPosition()
    object Resume : StartPosition()
    data class Position(val position: Long, val offset: Long = 0L) : StartPosition()
}

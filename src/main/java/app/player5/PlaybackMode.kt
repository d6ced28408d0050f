package app.player5

/**
 * How a stream is played: live, on demand, or from the programme guide.
 */
enum class PlaybackMode {
    LIVE,
    ON_DEMAND,
    EPG,
}

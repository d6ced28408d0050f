package playback

/** The play button a user pressed on a detail screen. */
enum class ClickAction {
    PLAY,
    CONTINUE,
    LIVE,
    RESTART,
}

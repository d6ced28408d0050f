package broadcast

/**
 * What the series play button offers: start, the next episode, or continue; UNKNOWN otherwise.
 */
enum class PlayButtonState {
    INITIAL,
    NEXT_EPISODE,
    CONTINUE,
    UNKNOWN,
}

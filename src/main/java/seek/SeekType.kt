package seek

/** Which way a seek button of the player moves the position. */
enum class SeekType {
    FAST_FORWARD,
    REWIND,
}

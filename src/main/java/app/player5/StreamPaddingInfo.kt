package app.player5

/**
 * The padding the stream carries before the content starts, in milliseconds.
 */
data class StreamPaddingInfo(
    val startMs: Long,
)

package app.config

/** Watch progress of one item in the user init: seconds watched, its duration, fully watched or not. */
data class StreamTrack(
    val progress: Int,
    val duration: Int,
    val fullyWatched: Boolean,
) {
    fun isComplete(): Boolean = fullyWatched

    fun progressed(): Int = progress

    fun total(): Int = duration
}

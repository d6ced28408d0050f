package playback

/** The player's progress as the mobile player screen reads it; times in milliseconds. */
data class PlayerProgress(
    val position: Long,
    val duration: Long,
    val isAd: Boolean = false,
    val isAtLiveEdge: Boolean = false,
)

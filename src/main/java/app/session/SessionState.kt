package app.session

/**
 * Process-wide mutable state; every reader and writer shares this one instance.
 */
object SessionState {
    var loading : Boolean = false
    var hasError: Boolean = false
    private var ready: Boolean = true
    var sessionId: String = ""
    var lastSyncTime: Long? = null

    /** Whether a detail screen that plays in the background is in front (set on resume, cleared on pause). */
    var isPlaybackFlagged: Boolean = false
        private set

    fun setPlaybackFlag(isPlaying: Boolean) {
        isPlaybackFlagged = isPlaying
    }

    fun resetLastSyncTime(time: Long) {
        lastSyncTime = time
    }
}

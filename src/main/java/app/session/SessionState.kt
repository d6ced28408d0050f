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

    fun resetLastSyncTime(time: Long) {
        lastSyncTime = time
    }
}

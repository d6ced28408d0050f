package session

/**
 * Tells the listener that the session's profile could not be restored.
 */
class RestoreProfileFailureListener {
    var callback: (() -> Unit)? = null
        private set

    fun setOnFailure(callback: () -> Unit) {
        this.callback = callback
    }
}

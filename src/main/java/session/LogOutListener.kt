package session

/**
 * Carries a log out to whoever listens (the log-out view model); the error is what caused it.
 */
class LogOutListener {
    private var listener: ((Throwable?) -> Unit)? = null

    fun setOnLogOut(listener: (Throwable?) -> Unit) {
        this.listener = listener
    }

    fun getListener(): ((Throwable?) -> Unit)? = listener
}

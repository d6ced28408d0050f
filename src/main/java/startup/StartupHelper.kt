package startup

import app.session.SessionResetter

/**
 * Runs once when the program's process starts, before any screen.
 */
class StartupHelper(
    private val sessionResetter: SessionResetter,
) {

    /**
     * A new process is a new session: every session change detector sees a fresh id.
     */
    fun start() {
        sessionResetter.resetSessionId()
    }
}

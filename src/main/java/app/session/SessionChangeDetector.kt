/*
 * Reports whether the shared session id has changed since this instance last checked, and
 * remembers the new id when it has.
 */
package app.session

class SessionChangeDetector {

    /**
     * Each instance tracks its own last id, so separate detectors report the same change on their
     * own.
     */
    private var lastSessionId: String = ""
    fun hasSessionChanged(): Boolean {
        if (SessionState.sessionId != lastSessionId) {
            lastSessionId = SessionState.sessionId
            return true
        }
        return false
    }
}

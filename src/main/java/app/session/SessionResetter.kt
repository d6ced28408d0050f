/*
 * Replaces the shared session id with a new random UUID, which each detector reports as a change
 * on its next check.
 */
package app.session

import java.util.UUID

class SessionResetter {
    fun resetSessionId() {
        SessionState.sessionId = UUID.randomUUID().toString()
    }
}

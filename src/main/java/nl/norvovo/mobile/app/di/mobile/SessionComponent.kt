package nl.norvovo.mobile.app.di.mobile

import android.app.Activity
import android.os.SystemClock

/**
 * Session of the mobile program, paused and resumed with the activity in front.
 */
class SessionComponent(private val signedInUser: () -> String?) {

    var isActive = false
        private set

    /** The activity that resumed the session last, null while paused. */
    var source: Activity? = null
        private set

    /** Elapsed time at the last pause, 0 before the first one. */
    var pausedAt = 0L
        private set

    /** The signed-in user's id, null while no one is signed in. */
    val userId: String? get() = signedInUser()

    fun userId(): String? = userId

    fun pause() {
        isActive = false
        source = null
        pausedAt = SystemClock.elapsedRealtime()
    }

    fun resume(source: Activity) {
        isActive = true
        this.source = source
    }
}

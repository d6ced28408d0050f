package updates

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells whether the app went to the background since the last check. Observes the process
 * lifecycle: onStop marks it, check() reads and clears the mark.
 */
class BackgroundTracker : DefaultLifecycleObserver {
    @Volatile
    private var backgrounded = false

    override fun onStop(owner: LifecycleOwner) {
        backgrounded = true
    }

    fun check(): Boolean {
        val result = backgrounded
        backgrounded = false
        return result
    }
}

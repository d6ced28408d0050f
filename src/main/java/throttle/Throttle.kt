package throttle

class Throttle {
    private var lastMillis: Long = 0L

    fun reset() {
        lastMillis = 0
    }

    fun tryElapse(intervalMillis: Long, allowFirst: Boolean = true, resetOnSuccess: Boolean = true): Boolean {
        val now = System.currentTimeMillis()
        // Strict comparison, so a gap of exactly intervalMillis does not yet pass.
        val fits = now > lastMillis + intervalMillis
        // With allowFirst false, the first call after reset returns false but still starts the
        // timer from now.
        val result = fits && (allowFirst || lastMillis != 0L)

        // Only a passed interval restarts the timer from now, unless resetOnSuccess is false.
        if (fits && resetOnSuccess) {
            lastMillis = now
        }

        return result
    }

    fun markNow() {
        lastMillis = System.currentTimeMillis()
    }

    companion object
}

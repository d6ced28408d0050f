/*
 * Reports expiry once more than twelve hours pass after markRefreshed; before the first call, the
 * zero timestamp makes it expired.
 */
package session

class SessionTimer {

    private var lastRefreshMillis: Long = 0

    fun markRefreshed() {
        lastRefreshMillis = System.currentTimeMillis()
    }

    fun isExpired(): Boolean {
        return System.currentTimeMillis() - lastRefreshMillis > MAX_SIZE_half_day
    }

    companion object {
        private const val MAX_SIZE_half_day = 60 * 60 * 12L * 1000L  // 12 hours in ms
    }
}

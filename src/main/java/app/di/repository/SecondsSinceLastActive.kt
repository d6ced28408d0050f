/*
 * Computes whole seconds since last activity, treating the stored time as epoch milliseconds.
 */
package app.di.repository

import java.util.concurrent.TimeUnit

class SecondsSinceLastActive(private val getLastActive: GetLastActiveTime) {
    fun getSecondsSinceLastActive(): Long {
        // toSeconds truncates: 2,999 ms elapsed gives 2.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - getLastActive.getLastActive())
    }
}

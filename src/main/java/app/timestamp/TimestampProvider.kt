/*
 * Returns, as a string, a timestamp for each cache duration that stays fixed until that duration
 * has passed and is then replaced by the current time. Lookups go to an in-memory map first, then
 * to preferences, and every returned value is stored in the map. From then on it is reused for
 * this object's lifetime.
 */
package app.timestamp

import app.content.CacheDuration
import preferences.PreferencesRepository

class TimestampProvider(private val preferencesRepository: PreferencesRepository) {

    private val cache = mutableMapOf<CacheDuration, String>()

    private val now: Long
        get() = System.currentTimeMillis()

    fun formatTimestamp(duration: CacheDuration): String {
        // First check temporary cache before asking primary cache
        cache[duration]?.let {
            return it
        }

        val currentTimestamp = now
        val existingTimestamp: Long = preferencesRepository.getEpgLogoCacheTimestamp(duration) ?: 0

        // Example: duration 1000 ms, stored 5000, now 5500 gives 4500 < 5000, so 5000 is kept. At
        // now 6000, 5000 < 5000 fails and 6000 is stored. A missing stored value reads as 0 and is
        // therefore replaced.
        return if (currentTimestamp - duration.millis < existingTimestamp) {
            // Cache exists, use it
            existingTimestamp.toString().also {
                cache[duration] = it
            }
        } else {
            preferencesRepository.setEpgLogoCacheTimestamp(duration, currentTimestamp)
            currentTimestamp.toString().also {
                cache[duration] = it
            }
        }
    }
}

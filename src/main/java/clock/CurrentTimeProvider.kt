/*
 * Gives the current time corrected by a server offset, alongside uncorrected device time. The
 * corrected millis come either from a fresh repository fetch or from the cached holder, with a
 * zero offset when none is available.
 */
package clock

import result.getOrNull
import app.settings.AppSettings
import app.time.CurrentTimeHolder
import app.config2.CurrentTimeRepository
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class CurrentTimeProvider(
    private val currentTimeRepository: CurrentTimeRepository,
    private val currentTimeCache: CurrentTimeHolder,
) : AppSettings {

    /**
     * Example: device time 1_000_000 ms and an offset of 5_000 ms give 1_005_000; getDelaySeconds
     * then truncates this to 1005.
     */
    override suspend fun loadSettings() = System.currentTimeMillis() + (currentTimeRepository.fetch(useCache = false).getOrNull()?.offsetMillis() ?: 0L)
    override suspend fun saveSettings() = ZonedDateTime.of(getCurrentDateTime(), AppSettings.zoneId().rules.getOffset(Instant.now()))
    /**
     * Uses raw device time in the system default zone, with no offset applied.
     */
    override fun getClock() = ZonedDateTime.of(getNowDateTime(), ZoneId.systemDefault())
    override fun getDurationMillis(): Long = System.currentTimeMillis() + (currentTimeCache.currentTime?.offsetMillis() ?: 0L)

    private suspend fun getDelaySeconds() = TimeUnit.MILLISECONDS.toSeconds(loadSettings())
    private fun getSystemSeconds() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    suspend fun getCurrentDateTime() = LocalDateTime.ofEpochSecond(getDelaySeconds(), 0, AppSettings.zoneId().rules.getOffset(Instant.now()))
    fun getNowDateTime() = LocalDateTime.ofEpochSecond(getSystemSeconds(), 0, ZonedDateTime.now().offset)
}

package time

import org.threeten.bp.Duration

/**
 * A length of time, read as its whole hours and the minutes and seconds past them (a chapter
 * starting at 1h 02m 05s gives 1, 2, 5), as the duration formatter shows it.
 */
class TimeSpan private constructor(private val millis: Long) {

    fun hours(): Int = (millis / 3_600_000L).toInt()

    fun minutes(): Int = (millis / 60_000L % 60L).toInt()

    fun seconds(): Int = (millis / 1_000L % 60L).toInt()

    companion object {
        fun ofMillis(millis: Long): TimeSpan = TimeSpan(millis)

        /** A span of hours, minutes, seconds and nanoseconds, to add to or subtract from a date-time. */
        fun of(hours: Int, minutes: Int, seconds: Int, nanos: Int): Duration =
            Duration.ofHours(hours.toLong()).plusMinutes(minutes.toLong()).plusSeconds(seconds.toLong()).plusNanos(nanos.toLong())
    }
}

package time

import org.threeten.bp.Duration

/** A span of hours, minutes, seconds and nanoseconds, to add to or subtract from a date-time. */
object TimeSpan {
    fun of(hours: Int, minutes: Int, seconds: Int, nanos: Int): Duration =
        Duration.ofHours(hours.toLong()).plusMinutes(minutes.toLong()).plusSeconds(seconds.toLong()).plusNanos(nanos.toLong())
}

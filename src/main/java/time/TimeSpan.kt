package time

/**
 * A length of time: ThreeTen's Duration, under the name the duration formatter takes (its other
 * callers hand it a Duration), read as its whole hours and the minutes and seconds past them (a
 * chapter starting at 1h 02m 05s gives 1, 2, 5).
 */
typealias TimeSpan = org.threeten.bp.Duration

fun TimeSpan.hours(): Int = toHours().toInt()

fun TimeSpan.minutes(): Int = (toMinutes() % 60).toInt()

fun TimeSpan.seconds(): Int = (getSeconds() % 60).toInt()

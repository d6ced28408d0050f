package time

import org.threeten.bp.Duration

/*
 * A duration read as its whole hours and the minutes and seconds past them (a chapter starting at
 * 1h 02m 05s gives 1, 2, 5), as the duration formatter shows it.
 */

fun Duration.hours(): Int = toHours().toInt()

fun Duration.minutes(): Int = (toMinutes() % 60).toInt()

fun Duration.seconds(): Int = (getSeconds() % 60).toInt()

package app.content

import app.epg.model2.TimeRelation
import java.io.Serializable
import wi.t_2
import wi.e_2
import wi.q_2

data class DateRange(
	val startEpochSeconds: Long,
	val endEpochSeconds: Long,
	val startZonedDateTime: t_2,
	val endZonedDateTime: t_2,
	val startTimeFormatted: String,
	val endTimeFormatted: String,
) : Serializable {
	val durationSeconds: Int get() = (endEpochSeconds - startEpochSeconds).toInt()

	fun getStateAt(dateTime: t_2): TimeRelation {
		val timestamp = dateTime.D()
		return when {
			timestamp < startEpochSeconds -> TimeRelation.BEFORE_START
			// Both bounds are inclusive, so the exact end second still counts as NOW.
			timestamp in startEpochSeconds..endEpochSeconds -> TimeRelation.NOW
			timestamp > endEpochSeconds -> TimeRelation.AFTER_END
			else -> TimeRelation.NOT_AVAILABLE
		}
	}

	fun isAfterEnd(dateTime: t_2) = getStateAt(dateTime) == TimeRelation.AFTER_END

	fun isEndedWithinFiveMinutes(dateTime: t_2): Boolean {
		val timestamp = dateTime.D()
		// True only in the 300 seconds after the end, excluding the end itself.
		return timestamp > endEpochSeconds && timestamp <= endEpochSeconds + 60 * 5
	}

	fun isBeforeStart(dateTime: t_2) = getStateAt(dateTime) == TimeRelation.BEFORE_START

	fun isNow(dateTime: t_2) = getStateAt(dateTime) == TimeRelation.NOW

	fun startsAtOrBeforeTime(hour: Int, minute: Int, second: Int): Boolean {
		val now = t_2.Q(e_2.H(startEpochSeconds), q_2.w("Europe/Amsterdam").u().a(e_2.F()))
		return now
			.j0(hour)
			.k0(minute)
			.l0(second)
			.D() <= startEpochSeconds
	}

	fun getProgressPercent(dateTime: t_2): Int {
		val elapsed = dateTime.D() - startEpochSeconds
		val total = endEpochSeconds - startEpochSeconds
		// Clamped to 0..100, e.g. 30 of 120 seconds elapsed gives 25; a zero-length range gives 0.
		return if (elapsed > 0 && total > 0) minOf((elapsed.toFloat() / total * 100).toInt(), 100) else 0
	}

	fun getSecondsRemaining(dateTime: t_2): Int =
		(endEpochSeconds - dateTime.D()).toInt().takeIf { it > 0 } ?: 0

	/**
	 * Counts down to five minutes past the end, never below 0.
	 */
	fun getSecondsUntilHide(dateTime: t_2): Int =
		(endEpochSeconds + 300 - dateTime.D()).toInt().takeIf { it > 0 } ?: 0

	companion object
}

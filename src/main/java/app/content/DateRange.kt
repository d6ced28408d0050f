/*
 * Describes a time window in both epoch seconds and zoned date-times, then classifies any moment
 * against it for progress and countdown display.
 */
package app.content

import app.epg.model2.TimeRelation
import java.io.Serializable
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class DateRange(
	val startEpochSeconds: Long,
	val endEpochSeconds: Long,
	val startZonedDateTime: ZonedDateTime,
	val endZonedDateTime: ZonedDateTime,
	val startTimeFormatted: String,
	val endTimeFormatted: String,
) : Serializable {
	/**
	 * Can be negative if the end precedes the start.
	 */
	val durationSeconds: Int get() = (endEpochSeconds - startEpochSeconds).toInt()

	fun getStateAt(dateTime: ZonedDateTime): TimeRelation {
		val timestamp = dateTime.toEpochSecond()
		return when {
			timestamp < startEpochSeconds -> TimeRelation.BEFORE_START
			// Both bounds are inclusive, so the exact end second still counts as NOW.
			timestamp in startEpochSeconds..endEpochSeconds -> TimeRelation.NOW
			timestamp > endEpochSeconds -> TimeRelation.AFTER_END
			else -> TimeRelation.NOT_AVAILABLE
		}
	}

	fun isAfterEnd(dateTime: ZonedDateTime) = getStateAt(dateTime) == TimeRelation.AFTER_END

	fun isEndedWithinFiveMinutes(dateTime: ZonedDateTime): Boolean {
		val timestamp = dateTime.toEpochSecond()
		// The window is (end, end + 300]: with end at 1000, moments 1001 through 1300 return true.
		return timestamp > endEpochSeconds && timestamp <= endEpochSeconds + 60 * 5
	}

	fun isBeforeStart(dateTime: ZonedDateTime) = getStateAt(dateTime) == TimeRelation.BEFORE_START

	fun isNow(dateTime: ZonedDateTime) = getStateAt(dateTime) == TimeRelation.NOW

	fun startsAtOrBeforeTime(hour: Int, minute: Int, second: Int): Boolean {
		// Puts the start instant at Amsterdam's offset in effect now, replaces its clock time, and
		// returns true when that time falls at or before the start.
		return ZonedDateTime.ofInstant(Instant.ofEpochSecond(startEpochSeconds), ZoneId.of("Europe/Amsterdam").rules.getOffset(Instant.now()))
			.withHour(hour)
			.withMinute(minute)
			.withSecond(second)
			.toEpochSecond() <= startEpochSeconds
	}

	fun getProgressPercent(dateTime: ZonedDateTime): Int {
		val elapsed = dateTime.toEpochSecond() - startEpochSeconds
		val total = endEpochSeconds - startEpochSeconds
		// Example: start 1000, end 2000, now 1250 gives 25; results are capped at 100, and are 0
		// before the start or for a zero-length range.
		return if (elapsed > 0 && total > 0) minOf((elapsed.toFloat() / total * 100).toInt(), 100) else 0
	}

	fun getSecondsRemaining(dateTime: ZonedDateTime): Int =
		(endEpochSeconds - dateTime.toEpochSecond()).toInt().takeIf { it > 0 } ?: 0

	/**
	 * Counts down to five minutes after the end, the same limit isEndedWithinFiveMinutes uses, and
	 * stops at 0.
	 */
	fun getSecondsUntilHide(dateTime: ZonedDateTime): Int =
		(endEpochSeconds + 300 - dateTime.toEpochSecond()).toInt().takeIf { it > 0 } ?: 0

	companion object
}

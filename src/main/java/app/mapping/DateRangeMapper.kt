/*
 * Turns ISO-8601 timestamp text into DateRange values that hold epoch seconds, zoned date-times
 * and formatted times. parseDate handles the text. Each other field is then derived from the same
 * epoch seconds through the date mapper and formatMillis. Any PreviousMapperError raised while
 * unwrapping is caught and returned as a failed Result.
 */
package app.mapping

import app.content.DateRange
import app.flavor.DateMapper
import app.settings.AppSettings
import com.triple.broom.data.PreviousMapperError
import logging.Logger
import org.threeten.bp.format.DateTimeParseException
import result.Result
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import result.ResultUnwrapper

class DateRangeMapper(
        dateTimeProvider: AppSettings,
        private val zonedDateTimeMapper: DateMapper,
        private val timeMapper: TimeFormatter
) {
    /**
     * Fractional seconds are optional but limited to two digits, and the offset is optional too.
     * Without an offset, AppSettings.timeZone supplies the zone.
     */
    private val isoFormatter = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SS][XXX]")
            .withZone(AppSettings.timeZone)

    /**
     * Takes epoch seconds, as both callers pass them, converts them to a ZonedDateTime and formats
     * the time. A conversion failure is passed on as a failed Result.
     */
    private fun formatMillis(timestamp: Long) =
            try {
                when (val dateTime = zonedDateTimeMapper.fromEpochSeconds(timestamp)) {
                    is Result.Failure -> Result.failure(dateTime.error)
                    is Result.Success -> Result.success(timeMapper.format(dateTime.value))
                }
            } catch (e: DateTimeParseException) {
                Result.failure(e)
            }

    /**
     * Example: "2021-05-03T20:30:00.123+02:00" fails because the fraction has three digits, and is
     * retried as "2021-05-03T20:30:00+02:00", which parses. The first exception is logged only
     * when the retry succeeds.
     */
    private fun parseDate(dateString: String): Result<Long> =
            try {
                Result.success(ZonedDateTime.parse(dateString, isoFormatter).toEpochSecond())
            } catch (e: DateTimeParseException) {
                // The pattern only accepts [.SS], so retry with the fractional seconds stripped off
                val dateStringWithoutMillis = dateString.replace("\\.\\d+".toRegex(), "")

                try {
                    Result.success(ZonedDateTime.parse(dateStringWithoutMillis, isoFormatter).toEpochSecond()).also {
                        Logger.log(e, "Falling back to date with stripped off millis, original failure:")
                    }
                } catch (e2: DateTimeParseException) {
                    Result.failure(e2)
                }
            }

    /**
     * broadcastAt is required. The end is the start plus the duration, so a start of 1000 with
     * 3600 seconds ends at 4600, and a null duration gives a zero-length range.
     */
    fun toDurationRange(broadcastAt: String?, durationInSeconds: Int?): Result<DateRange> = try {
        val startAt = ResultUnwrapper.unwrap(parseDate(ResultUnwrapper.requireValue(broadcastAt)))
        val endAt = startAt + (durationInSeconds ?: 0)

        Result.success(DateRange(
                startEpochSeconds = startAt,
                endEpochSeconds = endAt,
                startZonedDateTime = ResultUnwrapper.unwrap(zonedDateTimeMapper.fromEpochSeconds(startAt)),
                endZonedDateTime = ResultUnwrapper.unwrap(zonedDateTimeMapper.fromEpochSeconds(endAt)),
                startTimeFormatted = ResultUnwrapper.unwrap(formatMillis(startAt)),
                endTimeFormatted = ResultUnwrapper.unwrap(formatMillis(endAt))
        ))
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }

    fun toAvailabilityRange(availableFrom: String?, availableUntil: String?): Result<DateRange> = try {
        // A missing bound becomes an open end, the 1970 epoch start or the year 9999, so only
        // bounds that are present but unparsable can fail the range.
        val startAt = ResultUnwrapper.unwrap(parseDate(availableFrom ?: "1970-01-01T00:00:00+00:00"))
        val endAt = ResultUnwrapper.unwrap(parseDate(availableUntil ?: "9999-01-01T00:00:00+00:00"))

        Result.success(DateRange(
                startEpochSeconds = startAt,
                endEpochSeconds = endAt,
                startZonedDateTime = ResultUnwrapper.unwrap(zonedDateTimeMapper.fromEpochSeconds(startAt)),
                endZonedDateTime = ResultUnwrapper.unwrap(zonedDateTimeMapper.fromEpochSeconds(endAt)),
                startTimeFormatted = ResultUnwrapper.unwrap(formatMillis(startAt)),
                endTimeFormatted = ResultUnwrapper.unwrap(formatMillis(endAt))
        ))
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }

    companion object
}

/*
 * Turns epoch seconds, Date values and date-time text into ZonedDateTime values wrapped in Result.
 */
package app.flavor

import result.Result
import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.DateTimeUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import org.threeten.bp.format.DateTimeParseException

class DateMapper {

    /**
     * Seconds become milliseconds for Date, so 1 becomes 1000; the result then comes from
     * fromDate.
     */
    fun fromEpochSeconds(timeStamp: Long): Result<ZonedDateTime> {
        return try {
            // The inner return hands back fromDate's Result as is, with any failure it holds.
            return fromDate(Date(TimeUnit.SECONDS.toMillis(timeStamp)))
        } catch (e: DateTimeParseException) {
            Result.failure(e)
        }
    }

    /**
     * Text must be in ISO zoned form with an offset; any other text becomes a failure.
     */
    fun parseDateTime(dateTime: String): Result<ZonedDateTime> {
        return try {
            Result.success(ZonedDateTime.parse(dateTime))
        } catch (e: DateTimeParseException) {
            Result.failure(e)
        }
    }

    /**
     * Converts the Date's instant to the zone from AppSettings.zoneId(), so the same Date can show
     * a different local time.
     */
    fun fromDate(date: Date): Result<ZonedDateTime> {
        return try {
            Result.success(ZonedDateTime.ofInstant(DateTimeUtils.toInstant(date),
                AppSettings.zoneId()))
        } catch (e: DateTimeParseException) {
            Result.failure(e)
        }
    }
}

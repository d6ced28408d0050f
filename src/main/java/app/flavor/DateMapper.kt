package app.flavor

import result.Result
import app.settings.AppSettings
import org.threeten.bp.ZonedDateTime as DateTime
import org.threeten.bp.DateTimeUtils as DateTimeConverter
import java.util.Date
import java.util.concurrent.TimeUnit
import org.threeten.bp.format.DateTimeParseException

class DateMapper {

    fun fromEpochSeconds(timeStamp: Long): Result<DateTime> {
        return try {
            // toMillis saturates rather than overflowing; e.g. 60 seconds becomes 60000 ms.
            return fromDate(Date(TimeUnit.SECONDS.toMillis(timeStamp)))
        } catch (e: DateTimeParseException) {
            Result.failure(e)
        }
    }

    fun parseDateTime(dateTime: String): Result<DateTime> {
        return try {
            // Only DateTimeParseException becomes a failure; other exceptions propagate.
            Result.success(DateTime.parse(dateTime))
        } catch (e: DateTimeParseException) {
            Result.failure(e)
        }
    }

    fun fromDate(date: Date): Result<DateTime> {
        return try {
            // The instant is expressed in AppSettings.defaultZone().
            Result.success(DateTime.ofInstant(DateTimeConverter.toInstant(date),
                AppSettings.zoneId()))
        } catch (e: DateTimeParseException) {
            Result.failure(e)
        }
    }
}

/*
 * Labels a date relative to a reference moment: localized words for yesterday, today and tomorrow,
 * and a compact Dutch-formatted date for any day further away.
 */
package app.format

import android.content.Context
import app.resources2.Strings
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class DayLabelFormatter(private val context: Context) {

    /**
     * Describes [relativeDay] relative to [dateTimeNow]: yesterday, today or tomorrow,
     * otherwise the formatted date.
     *
     * @param dateTimeNow The reference
     */
    fun describeRelativeDay(dateTimeNow: ZonedDateTime, relativeDay: ZonedDateTime): String {
        val startOfToday = dateTimeNow.with(LocalTime.of(0, 0, 0, 0))
        val startOfDay = relativeDay.with(LocalTime.of(0, 0, 0, 0))
        // Both ends are moved to midnight first, so this counts calendar days: 23:50 now and 00:10
        // the next day gives 1, which means tomorrow.
        val daysBetween = ChronoUnit.DAYS.between(startOfToday, startOfDay)
        return when (daysBetween) {
            -1L -> context.getString(Strings.day_yesterday)
            0L -> context.getString(Strings.day_today)
            1L -> context.getString(Strings.day_tomorrow)
            else -> {
                // Day and month are abbreviated in Dutch whatever the device locale is.
                val formatter = DateTimeFormatter
                    .ofPattern("EEE d MMM")
                    .withLocale(Locale("nl"))
                // Periods that come with abbreviated names are removed, and the first letter is
                // upper-cased.
                relativeDay.format(formatter)
                    .replace(".", "")
                    .replaceFirstChar { it.titlecase(Locale.ROOT) }
            }
        }
    }
}

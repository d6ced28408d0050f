/*
 * Turns a list of EpgDay into EpgDayModel items. Each item gets a resource id looked up from its
 * day offset, a title describing its start relative to one shared now, and is selected when the
 * day is today.
 */
package epg.mapping

import android.content.Context
import app.epg.model.EpgDayModel
import app.epg.model2.EpgDay
import app.extensions2.getIntFieldByName
import app.format.DayLabelFormatter
import app.resources2.Layouts
import app.settings.AppSettings
import javax.inject.Inject
import kotlin.math.abs

class EpgChannelsMapper @Inject constructor(
    private val context: Context,
    private val relativeDayNameMapper: DayLabelFormatter,
    private val dateTimeProvider: AppSettings,
) {
    private fun dayOffsetResId(offset: Int): Int {
        // A negative offset becomes min_N and any other becomes plus_N, so -2 gives
        // epg_day_offset_min_2 and 0 gives epg_day_offset_plus_0.
        val suffix = if (offset < 0) "min_${abs(offset)}" else "plus_$offset"
        return context.resources.getIntFieldByName("epg_day_offset_$suffix", Layouts::class.java)
    }

    suspend fun mapChannels(
        days: List<EpgDay>,
    ): List<EpgDayModel> {
        // This is read once, so every day title is described against the same instant.
        val now = dateTimeProvider.saveSettings()
        return days.map { day ->
            EpgDayModel(
                id = dayOffsetResId(day.dayOffset),
                title = relativeDayNameMapper.describeRelativeDay(now, day.dateStart),
                epgDay = day,
                isSelected = day.isToday
            )
        }
    }
}

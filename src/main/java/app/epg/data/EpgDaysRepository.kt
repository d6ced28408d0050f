/*
 * Builds the range of EPG days around the current time read from AppSettings. On Android TV or
 * Fire TV it also logs the time cache offset whenever that time falls outside the year the code
 * checks.
 */
package app.epg.data

import device.OperatingSystem
import logging.Logger
import epgdata.EpgDayRepository
import app.epg.mapping.DayRangeBuilder
import app.settings.AppSettings
import app.time.CurrentTimeHolder
import app.epg.model2.EpgDay
import playnext.di.ProviderWrapper

class EpgDaysRepository(
    private val getOsType: ProviderWrapper,
    private val currentTimeCache: CurrentTimeHolder,
    private val epgDayMapper: DayRangeBuilder,
    private val dateTimeProvider: AppSettings
) : EpgDayRepository {

    override suspend fun fetchDays(daysBefore: Int, daysAfter: Int): List<EpgDay> {
        val now = this.dateTimeProvider.saveSettings()
        // Only the logging depends on this check; the day range below is built from the same now
        // either way.
        if (listOf(OperatingSystem.ANDROID_TV, OperatingSystem.FIRE_TV).contains(getOsType.providerResult)
            && now.year != 2024) {
            // Log when epg days outside the year 2024 are requested
            val cachedTime = currentTimeCache.currentTime?.offsetMillis()
            // When no current time is cached, the offset is null and the template writes it as
            // "null".
            Logger.log("Requesting epg days outside year 2024, time cache offset: ${cachedTime}")
        }
        return this.epgDayMapper.buildDayRange(now, daysBefore, daysAfter)
    }
}

package epgdata

import app.epg.model2.EpgDay

/** The guide's days: [daysBefore] days before today up to [daysAfter] days after it (app.epg.data.EpgDaysRepository). */
interface EpgDayRepository {
    suspend fun fetchDays(daysBefore: Int, daysAfter: Int): List<EpgDay>

    /** The guide loader's name for [fetchDays]. */
    suspend fun loadEpgDay(daysBefore: Int, daysAfter: Int): List<EpgDay> = fetchDays(daysBefore, daysAfter)
}

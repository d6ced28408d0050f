package epgdata

import app.epg.model2.EpgDay

/** The guide's days: [daysBefore] days before today up to [daysAfter] days after it. */
interface EpgDayRepository {
    suspend fun loadEpgDay(daysBefore: Int, daysAfter: Int): List<EpgDay>
}

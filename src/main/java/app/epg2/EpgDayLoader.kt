/*
 * Reads the app config, then asks the repository for EPG days over the configured past and future
 * day ranges.
 */
package app.epg2

import epgdata.EpgDayRepository
import app.config2.AppConfigUseCase

class EpgDayLoader(
    private val getAppConfig: AppConfigUseCase,
    private val epgDayRepository: EpgDayRepository,

) {

    suspend fun loadEpgDay() =
        run {
            // Fetched again on each call, so config changes apply to the next load.
            val appConfig = getAppConfig.fetch()
            val days = appConfig.epgDateRangePastDays
            val futureDays = appConfig.epgDateRangeFutureDays
            epgDayRepository.loadEpgDay(
                days,
                futureDays
            )
        }

}

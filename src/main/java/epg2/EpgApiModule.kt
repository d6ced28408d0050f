/*
 * Exposes EPG data classes under their domain interfaces and builds the EPG API client. Each
 * provide function returns its argument unchanged, typed as the domain interface, so callers
 * depend only on the interface while the concrete repository is supplied from outside. Nothing is
 * created or cached here apart from the API client.
 */
package epg2

import epgapi.EpgApi
import app.epg.data.EpgChannelsRepository
import app.epg.data.EpgDaysRepository
import app.epg.data.EpgLocationsRepository
import app.epg.data.EpgRepository
import app.epg.data.MultiChannelEpgLoader
import epgdomain.EpgChannelRepository
import epgdomain.EpgDayRepository
import epgdomain.EpgLocationsBeforeAndAfterRepository
import epgdomain.EpgLocationsByChannelCacheRepository
import epgdomain.EpgLocationsByChannelRepository
import network.ApiServiceFactory

class EpgApiModule {
    /**
     * The version number is formatted into the base-URL template, and the factory then creates the
     * EpgApi service for that base URL.
     */
    fun createEpgApi(apiFactory: ApiServiceFactory): EpgApi = apiFactory.createService(
        String.format(
            "https://api.tvservice.example/v%s/",
            9
        ), EpgApi::class
    )

    fun provideEpgChannelRepository(epgChannelDataRepository: EpgChannelsRepository): EpgChannelRepository {
        return epgChannelDataRepository
    }

    fun provideEpgDayRepository(epgDayDataRepository: EpgDaysRepository): EpgDayRepository {
        return epgDayDataRepository
    }

    fun provideEpgLocationsBeforeAndAfterRepository(epgLocationsBeforeAndAfterDataRepository: EpgLocationsRepository): EpgLocationsBeforeAndAfterRepository {
        return epgLocationsBeforeAndAfterDataRepository
    }

    /**
     * The loader instance passed in is returned itself, so whoever supplies it decides whether it
     * is shared.
     */
    fun provideEpgLocationsByChannelCacheRepository(epgLocationsByChannelCacheDataRepository: MultiChannelEpgLoader): EpgLocationsByChannelCacheRepository {
        return epgLocationsByChannelCacheDataRepository
    }

    fun provideEpgLocationsByChannelRepository(epgLocationsByChannelDataRepository: EpgRepository): EpgLocationsByChannelRepository {
        return epgLocationsByChannelDataRepository
    }
}

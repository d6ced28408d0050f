/*
 * Builds two SeriesApi services whose base URLs differ only in the version segment. It also
 * exposes SeriesDetailRepositoryImpl under the SeriesRepository type.
 */
package app.api2

import app.seriesdetail.SeriesDetailRepositoryImpl
import app.series.SeriesRepository
import network.ApiServiceFactory
import norvovo.series.api.SeriesApi

class ApiFactoryModule {

    /**
     * String.format puts 7 into the version placeholder, so the base URL ends in v7/.
     */
    fun createV7Api(apiFactory: ApiServiceFactory): SeriesApi = apiFactory.createService(
        String.format("https://api.tvservice.example/v%s/", 7),
        SeriesApi::class
    )

    fun createV8Api(apiFactory: ApiServiceFactory): SeriesApi = apiFactory.createService(
        String.format("https://api.tvservice.example/v%s/", 8),
        SeriesApi::class
    )

    /**
     * Returns the instance it was given, typed as the interface.
     */
    fun provideSeriesDetailRepository(seriesDetailDataRepository: SeriesDetailRepositoryImpl): SeriesRepository = seriesDetailDataRepository
}

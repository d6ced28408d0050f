/*
 * Provides the series API client, created by the service factory for a versioned base URL, and
 * exposes the concrete series repository as the domain interface.
 */
package app.api3

import app.seriesapi.SeriesApi
import app.series2.SeriesRepositoryImpl
import app.seriesdomain.SeriesRepository
import network.ApiServiceFactory

class ApiModule {

    fun api(apiFactory: ApiServiceFactory): SeriesApi =
        apiFactory.createService(String.format("https://api.streaming.example/v%s/", 7), SeriesApi::class)

    fun seriesRepository(seriesDataRepository: SeriesRepositoryImpl): SeriesRepository = seriesDataRepository
}

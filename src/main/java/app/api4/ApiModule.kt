/*
 * Builds the WatchlistApi service through the given factory and hands back a VideoRepository
 * wherever a VideoDataSource is needed.
 */
package app.api4

import app.api.tiles.WatchlistApi
import app.video.data.VideoRepository
import network.ApiServiceFactory

class ApiModule {
    fun createApi(apiFactory: ApiServiceFactory): WatchlistApi {
        // The format fills in the version, so the base URL ends in /v7/.
        return apiFactory.createService(
            baseUrl = String.format("https://api.streamapp.example/v%s/", 7),
            type = WatchlistApi::class,
        )
    }

    fun provideVideoDataRepository(
        videoDataRepository: VideoRepository,
    ): VideoDataSource = videoDataRepository
}

/*
 * Supplies the placement layer's dependencies: two repositories are handed back as interface types
 * they already implement, Gson comes from its factory, and the placement API service is built
 * against a versioned base URL.
 */
package app.di

import app.content2.ContentService
import com.google.gson.Gson
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementCacheDataRepository
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementRepository
import nl.norvovo.shared.data.infi.placement.v2.repository.PlacementRepositoryProvider
import placement.PlacementApi
import placement.PlacementApiServiceFactory
import placement.PlacementGsonFactory

class AppModule {

    /**
     * Returns the very instance passed in, only typed as the provider interface, with no wrapping.
     */
    fun providePlacementRepository(repository: PlacementCacheDataRepository): PlacementRepositoryProvider = repository

    fun provideGson(gsonFactory: PlacementGsonFactory): Gson = gsonFactory.createGson()

    fun provideApiService(apiFactory: PlacementApiServiceFactory): PlacementApi {
        // Puts 9 into the version segment, so the base path ends in /v9/ with a trailing slash.
        val placementApiUrl = String.format("https://api.streaming-service.example/v%s/", 9)
        return apiFactory.createService(placementApiUrl, PlacementApi::class)
    }

    fun provideCacheRepository(repository: PlacementRepository): ContentService = repository
}

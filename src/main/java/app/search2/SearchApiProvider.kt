/*
 * Builds the two search API clients through the given service factory, each aimed at a base URL
 * with its version number formatted in. It also returns the repository implementation under its
 * interface type.
 */
package app.search2

import repository.SearchRepository
import network.ApiServiceFactory
import nl.norvovo.shared.data.infi.search.net.LegacySearchApi
import nl.norvovo.shared.data.infi.search.net.SearchApi
import search.SearchRepositoryImpl

class SearchApiProvider {
    fun createLegacySearchApi(apiFactory: ApiServiceFactory): LegacySearchApi {
        // The %s is replaced by the version, giving a base URL that ends in /v8/ here and /v9/ for
        // the newer client below.
        val url = String.format("https://api.streaming.example/v%s/", 8)
        return apiFactory.createService(url, LegacySearchApi::class)
    }

    fun createSearchApi(apiFactory: ApiServiceFactory): SearchApi {
        val url = String.format("https://api.streaming.example/v%s/", 9)
        return apiFactory.createService(url, SearchApi::class)
    }

    /**
     * Exposes the repository implementation as the SearchRepository by returning the same instance.
     */
    fun provideSearchRepository(searchDataRepository: SearchRepositoryImpl): SearchRepository = searchDataRepository
}

/*
 * Creates API service clients for API versions 9 and 7 from the same factory, and exposes
 * ContentDataRepository as ContentRepository. The two providers differ only in the version number
 * put into the base URL.
 */
package app.di3

import app.api.ApiService
import app.content.ContentDataRepository
import app.content.ContentRepository
import network.ApiServiceFactory

class ApiModule {
    fun provideApiV9(apiFactory: ApiServiceFactory): ApiService {
        // The version fills the %s slot, so the base URL ends in /v9/ with its trailing slash.
        val baseUrl = String.format("https://api.norvovo.nl/v%s/", 9)

        return apiFactory.createService(baseUrl, ApiService::class)
    }

    fun bindContentRepository(contentRepository: ContentDataRepository): ContentRepository {
        return contentRepository
    }

    fun provideApiV7(apiFactory: ApiServiceFactory): ApiService {
        val baseUrl = String.format("https://api.norvovo.nl/v%s/", 7)

        return apiFactory.createService(baseUrl, ApiService::class)
    }
}

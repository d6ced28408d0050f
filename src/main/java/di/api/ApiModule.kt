/*
 * Supplies the PlayNext API service and binds the PlayNextRepository interface to its data
 * implementation.
 */
package di.api

import network.ApiServiceFactory
import playnext.api.PlayNextApi
import playnextdata.PlayNextDataRepository
import repository.PlayNextRepository

class ApiModule {

    fun providePlayNextApi(apiFactory: ApiServiceFactory): PlayNextApi {
        // The base URL gets version 7 in its path through the %s placeholder.
        val domain = String.format("https://api.service.example/v%s/", 7)
        return apiFactory.createService(domain, PlayNextApi::class)
    }

    fun providePlayNextDataRepository(playNextDataRepository: PlayNextDataRepository): PlayNextRepository {
        return playNextDataRepository
    }

}

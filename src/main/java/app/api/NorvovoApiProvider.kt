/*
 * Builds the version 7 base URL and has the factory create the NorvovoApi service.
 */
package app.api

import network.ApiServiceFactory

class NorvovoApiProvider {
    fun createApi(apiFactory: ApiServiceFactory): NorvovoApi {
        val apiURL = String.format("https://api.streaming.example/v%s/", 7)
        return apiFactory.createService(apiURL, NorvovoApi::class)
    }
}

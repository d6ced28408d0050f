/*
 * Builds the ApiService through the given factory, fixed to one streaming base address.
 */
package app.api6

import app.service.ApiService
import network.ApiServiceFactory

class ApiModule {

    fun provideApi(apiFactory: ApiServiceFactory): ApiService = apiFactory.createService(
        "https://www.streaming.example/",
        ApiService::class
    )
}

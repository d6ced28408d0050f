/*
 * Supplies the backend API client and the what's-new source, which is just the passed repository
 * returned unchanged.
 */
package app.api5

import domain.WhatsNewSource
import network.ApiServiceFactory
import remote.BackendApi
import whatsnew.WhatsNewRepository

class ApiProvider {

    /**
     * The formatted base URL ends in /v8/ for every client built here.
     */
    fun provideBackendApi(apiFactory: ApiServiceFactory): BackendApi =
        apiFactory.createService(String.format("https://api.streaming.example/v%s/", 8), BackendApi::class)

    fun provideWhatsNewSource(whatsNewDataRepository: WhatsNewRepository): WhatsNewSource =
        whatsNewDataRepository
}

/*
 * Supplies network objects: a Gson built by the given factory, an ApiService created for a fixed
 * versioned base URL, and the given StreamRepository handed back as a StreamDataRepository.
 */
package app.di.gson

import app.stream.api.ApiService
import app.stream.api.GsonFactory
import app.stream.api.ServiceFactory
import app.stream.handshake.StreamRepository
import com.google.gson.Gson
import streaming.StreamDataRepository

class NetworkModule {

  fun provideGson(gsonFactory: GsonFactory): Gson = gsonFactory.createGson()

  fun provideApi(apiFactory: ServiceFactory): ApiService {
    // The format fills the version slot with 9, so the base URL ends in /v9/.
    val baseUrl = String.format("https://api.tvservice.example/v%s/", 9)
    return apiFactory.createService(baseUrl, ApiService::class)
  }

  /**
   * Returns the very instance passed in, only typed as the broader interface.
   */
  fun provideStreamDataRepository(streamDataRepository: StreamRepository): StreamDataRepository {
    return streamDataRepository
  }
}

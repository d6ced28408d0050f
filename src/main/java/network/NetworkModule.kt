package network

import api.ApiBaseUrl
import com.google.gson.Gson

class NetworkModule {

    // Base URL template; the API version is filled in for %s.
    fun provideRetrofitBuilder() = ApiBaseUrl("https://api.streaming.example/v%s/")

    /**
     * The resulting Gson only sets the date format from GsonFactory.
     */
    fun provideGson(
        gsonFactory: GsonFactory
    ): Gson = gsonFactory.createGson()
}

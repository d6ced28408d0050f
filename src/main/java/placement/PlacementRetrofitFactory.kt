/*
 * Builds Retrofit the same way RetrofitFactory does, but as a separate type so that a placement
 * Gson can be injected here apart from the general one.
 */
package placement

import com.google.gson.Gson
import network.OkHttpFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PlacementRetrofitFactory(
    private val gson: Gson,
    private val okHttpFactory: OkHttpFactory
) {
    fun createRetrofit(url: String): Retrofit {
        // -Dnorvovo.api=http://127.0.0.1:PORT sends every host to that server; the paths stay.
        val apiUrl = System.getProperty("norvovo.api")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url
        // Each call makes a new OkHttp client, yet all of these clients share the single cache
        // that OkHttpFactory keeps.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpFactory.createOkHttpClient())
            .build()
    }
}

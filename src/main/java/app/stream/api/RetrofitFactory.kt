/*
 * Builds Retrofit for a given base URL, with Gson conversion and an OkHttp client from
 * OkHttpFactory.
 */
package app.stream.api

import com.google.gson.Gson
import network.OkHttpFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(
    private val gson: Gson,
    private val okHttpFactory: OkHttpFactory
) {
    fun createRetrofit(url: String) = Retrofit.Builder().apply {
        baseUrl(url)
        addConverterFactory(GsonConverterFactory.create(gson))
        // Asks the factory for a new client on each call.
        client(okHttpFactory.createOkHttpClient())
    }.build()
}

package network

import android.content.Context
import instrumentation.HttpClientInstrumentation
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

class OkHttpFactory(
    private val context: Context
) {
    /**
     * Each call builds a new client and a new Cache over the same cacheDir.
     */
    fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(
                Cache(
                    directory = context.cacheDir,
                    maxSize = 10L * 1024 * 1024
                )
            )
            .apply {
                // The 30 seconds apply separately to connect, read and write.
                val timeout = 30L
                val unit = TimeUnit.SECONDS
                connectTimeout(timeout, unit)
                readTimeout(timeout, unit)
                writeTimeout(timeout, unit)
            }
            .build()
            .let { HttpClientInstrumentation.instrument(it) }
    }

    companion object
}

package network

import android.content.Context
import instrumentation.HttpClientInstrumentation
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

class OkHttpFactory(
    private val context: Context
) {
    /**
     * Each call builds a new client; the clients share one Cache over the cacheDir (two caches over
     * one directory would overwrite each other's entries).
     */
    fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cacheFor(context.cacheDir))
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

    companion object {
        private var cache: Cache? = null

        @Synchronized
        private fun cacheFor(directory: File): Cache =
            cache?.takeIf { it.directory == directory } ?: Cache(directory = directory, maxSize = 10L * 1024 * 1024).also { cache = it }
    }
}

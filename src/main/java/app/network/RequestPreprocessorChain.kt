package app.network

import android.os.Build
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.PreprocessHttpRequestCallback
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/**
 * A chain of http request preprocessors which are all run after each other.
 */
class RequestPreprocessorChain : PreprocessHttpRequestCallback {

    /**
     * A mutable list of our http request preprocessors
     */
    val preprocessors = mutableListOf<HttpRequestPreprocessor>()

    /**
     * Pass the http request through our preprocessing callbacks, and create and return the future.
     */
    override fun preprocessHttpRequest(
        type: HttpRequestType,
        request: HttpRequest
    ): Future<HttpRequest>? {
        // Null means no preprocessor has changed the request yet; each one then gets the latest
        // replacement, or the original.
        var processedRequest: HttpRequest? = null
        // Loop over our preprocessors
        preprocessors.forEach { preprocessor ->
            preprocessor.preprocessHttpRequest(type, processedRequest ?: request)?.let {
                // A preprocessor returning null keeps the previous result, so list order decides
                // which change wins.
                processedRequest = it
            }
        }

        if (processedRequest != null) {
            // CompletableFuture needs API 24 (N); older devices get ImmediateFuture instead.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CompletableFuture.completedFuture(processedRequest)
            } else {
                ImmediateFuture.create(processedRequest)
            }
        }

        // Returning null here lets the player continue executing with a default http request
        return null
    }
}

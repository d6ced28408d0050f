package app.network

import android.os.Build
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/**
 * A chain of http response preprocessors which are all run after each other.
 */
class ResponsePreprocessorChain : PreprocessHttpResponseCallback {

    /**
     * A mutable list of our http response preprocessors
     */
    val preprocessors = mutableListOf<HttpResponsePreprocessor>()

    /**
     * For each of [preprocessors], preprocess the response
     */
    override fun preprocessHttpResponse(
        type: HttpRequestType,
        response: HttpResponse
    ): Future<HttpResponse>? {
        // Stays null unless some preprocessor returns a replacement; later ones see the newest
        // replacement.
        var processedResponse: HttpResponse? = null
        preprocessors.forEach { preprocessor ->
            preprocessor.preprocessHttpResponse(type, processedResponse ?: response)?.let {
                // List order matters: a later non-null result replaces an earlier one.
                processedResponse = it
            }
        }

        if (processedResponse != null) {
            // CompletableFuture only exists from API 24; ImmediateFuture covers older releases.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CompletableFuture.completedFuture(processedResponse)
            } else {
                ImmediateFuture.create(processedResponse)
            }
        }

        // Returning null here lets the player continue executing with a default http response
        return null
    }
}

/*
 * Adds an OkHttp interceptor that puts a traceparent header on outgoing requests and, after each
 * call, builds a map describing the call and hands it to EventRelay. instrument rebuilds a client
 * with the one shared interceptor. For each call, the interceptor runs injectTraceparent, times
 * chain.proceed with a Stopwatch, and calls reportNetworkEvent with the response, or with no
 * response before rethrowing the failure. reportNetworkEvent gathers the URL, method, status,
 * lowercased headers and small text or JSON bodies, filters them through
 * PayloadSelector.collectAttributes under NetworkRequestConfig.lock, and dispatches the result.
 * Each stage catches and prints its own exceptions.
 */
package app.network2

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

object OkHttp3Instrumentation {
    val tag = OkHttp3Instrumentation::class.java.simpleName

    /**
     * A single shared instance, so instrument can remove and re-add the same object. The Stopwatch
     * starts after header injection, so it times the network call and not the header work; if that
     * first block throws, sw stays null and a fresh Stopwatch is used below.
     */
    private val interceptor = Interceptor { chain ->
        var request: Request? = null
        var sw: Stopwatch? = null

        try {
            request = injectTraceparent(chain.request())
            sw = Stopwatch()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            val response = if (request == null) {
                null
            } else {
                val proceeded = chain.proceed(request)
                // Reporting happens before the response is returned, and the response body is only
                // peeked there, so the caller can still read it.
                reportNetworkEvent(request, proceeded, sw ?: Stopwatch(), null)
                proceeded
            }
            response!!
        } catch (ex: Exception) {
            ex.printStackTrace()
            // A failed call is reported with a null response, so its status code is 0; the
            // exception is then rethrown to the caller of the chain.
            if (request != null) {
                reportNetworkEvent(request, null, sw ?: Stopwatch(), ex.message)
            }
            throw ex
        }
    }

    /**
     * Returns a copy with the header added only when the request has no traceparent or an empty
     * one, the URL passes both NetworkRequestConfig checks and PayloadSelector returns a non-null
     * value; otherwise, or on any exception, the original request is returned.
     */
    private fun injectTraceparent(request: Request): Request {
        var newRequest = request
        try {
            val traceparentHeader = newRequest.header("traceparent")
            if (traceparentHeader.isNullOrEmpty()) {
                val url = newRequest.url.toString()
                // isAllowedUrl returning true is the same condition that makes reportNetworkEvent
                // drop the event as blocked.
                if (!NetworkRequestConfig.isAllowedUrl(url) && NetworkRequestConfig.isTraceparentAllowed(url)) {
                    val tpHeader = PayloadSelector.generateTraceparent(0, 0)
                    DebugLog.log(tag, "okhttp: tpheader : $tpHeader for url=$url")
                    if (tpHeader != null) {
                        newRequest = newRequest.newBuilder()
                            .addHeader("traceparent", tpHeader)
                            .build()
                    }
                } else {
                    DebugLog.log(tag, "okhttp: not allowed to add traceparent header : $url")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return newRequest
    }

    /**
     * Returns without dispatching when isAllowedUrl is true for the URL, checked under
     * NetworkRequestConfig.lock.
     */
    fun reportNetworkEvent(request: Request, response: Response?, sw: Stopwatch, errorMsg: String?) {
        try {
            synchronized(NetworkRequestConfig.lock) {
                if (NetworkRequestConfig.isAllowedUrl(request.url.toString())) {
                    DebugLog.log(tag, "Blocked : ${request.url}")
                    return
                }
            }

            sw.stop()
            var statusCode = 0
            var contentLength = 0L
            var contentType: String? = null
            try {
                if (response != null) {
                    statusCode = response.code
                    val body = response.body
                    if (body != null) {
                        // OkHttp reports -1 for an unknown length, such as a chunked body, which
                        // fails the 1..10000 check below, so such bodies are not captured.
                        contentLength = body.contentLength()
                        contentType = body.contentType()?.toString()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            var targetUrl: String? = null
            var method: String? = null
            var requestBody: String? = null
            try {
                targetUrl = request.url.toUrl().toString()
                method = request.method
                // Despite its name this holds the body length in bytes: 0 when there is no body,
                // -1 when the length is unknown.
                val requestBodyType = request.body?.contentLength() ?: 0L
                val requestContentType = request.body?.contentType()?.toString()

                if (requestContentType != null) {
                    // For example, a 512-byte application/json body is read, but an empty body or
                    // a 20000-byte body is not.
                    if (NetworkRequestConfig.isCaptureRequestBody() &&
                        (requestContentType.contains("json") ||
                         requestContentType.contains("text/plain")) &&
                        1L <= requestBodyType && requestBodyType <= 10000L) {
                        val clonedRequest = request.newBuilder().build()
                        val body = clonedRequest.body
                        if (body != null) {
                            // The body is written into a fresh okio Buffer and decoded as UTF-8.
                            val buffer = Buffer()
                            body.writeTo(buffer)
                            requestBody = buffer.readUtf8()
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            var responseBody: String? = null
            val responseHeaders = HashMap<String, String>()
            if (response != null) {
                try {
                    // Lowercasing with Locale.ROOT makes the keys independent of case and device
                    // locale; a repeated header keeps only its last value.
                    for (i in 0 until response.headers.size) {
                        responseHeaders[response.headers.name(i).lowercase(Locale.ROOT)] = response.headers.value(i)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // Uses the same rules as the request body, applied to the response's Content-Type
                // and declared length.
                if (contentType != null &&
                    ((NetworkRequestConfig.isCaptureResponseBody() &&
                      (contentType.contains("json") ||
                       contentType.contains("text/plain"))) &&
                     (1L <= contentLength && contentLength <= 10000L))) {
                    try {
                        // peekBody buffers the bytes without consuming the body; the
                        // declared-length check above keeps this to at most 10000 bytes for
                        // well-formed responses.
                        responseBody = response.peekBody(Long.MAX_VALUE).string()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            val requestHeaders = HashMap<String, String>()
            // Add request headers
            try {
                for (i in 0 until request.headers.size) {
                    requestHeaders[request.headers.name(i).lowercase(Locale.ROOT)] = request.headers.value(i)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Add headers of the request the response was built from
            if (response != null) {
                try {
                    // response.request can carry headers added further down the chain; its values
                    // overwrite same-named keys gathered above.
                    response.request?.headers?.forEach { (header, value) ->
                        requestHeaders[header.lowercase(Locale.ROOT)] = value
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            val map = HashMap<String, Any>()
            targetUrl?.let { map["targetUrl"] = it }
            method?.let { map["method"] = it }
            // Duration is set only when positive. A missing response leaves statusCode at 0, which
            // still passes the check and is sent.
            if (sw.elapsed() > 0) map["duration"] = sw.elapsed()
            if (statusCode >= 0) map["responseStatusCode"] = statusCode
            // The short keys hold the request body, request headers, response body and response
            // headers.
            requestBody?.let { map["rqb"] = it }
            if (requestHeaders.isNotEmpty()) map["rqh"] = requestHeaders
            responseBody?.let { map["rsb"] = it }
            if (responseHeaders.isNotEmpty()) map["rsh"] = responseHeaders

            val processedMap: Map<String, Any>
            // Filtering runs under the same lock as the blocked check, using the configured
            // attribute list, and only its result is dispatched.
            synchronized(NetworkRequestConfig.lock) {
                processedMap = PayloadSelector.collectAttributes(map, NetworkRequestConfig.getCollectAttr())
            }

            EventRelay.dispatch("com.conviva.network.NETWORK_EVENT", processedMap)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Removing before adding keeps a single copy of the interceptor when an already instrumented
     * client is passed again. On failure the client comes back unchanged.
     */
    @JvmStatic
    fun instrument(client: OkHttpClient): OkHttpClient {
        return try {
            client.newBuilder()
                .apply {
                    interceptors().remove(interceptor)
                    interceptors().add(interceptor)
                }
                .build()
        } catch (ex: Exception) {
            ex.printStackTrace()
            client
        }
    }
}

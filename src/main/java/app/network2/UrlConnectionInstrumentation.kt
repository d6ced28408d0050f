/*
 * Wraps HTTP and HTTPS URL connections in ConnectionWrapper or SecureConnectionWrapper after
 * setting a traceparent request property. instrument runs wrapConnection through
 * SafeExecution.tryInvokeWithArg, with sendEvent as the fallback. wrapConnection returns the
 * connection unchanged when isAllowedUrl is true for its URL, for other connection types, and on
 * any exception. The traceparent check and the property write happen under
 * NetworkRequestConfig.lock.
 */
package app.network2

import java.net.HttpURLConnection
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

object UrlConnectionInstrumentation {
    val tag = UrlConnectionInstrumentation::class.java.simpleName

    /**
     * Sends targetUrl from url.toString(), the near-zero duration of a Stopwatch stopped right
     * after it is created, and responseStatusCode 0.
     */
    private fun sendEvent(url: Any?, ex: Exception?) {
        try {
            val sw = Stopwatch()
            val relay = EventRelay

            val map = HashMap<String, Any>()
            sw.stop()

            if (!map.containsKey("targetUrl")) {
                map["targetUrl"] = url.toString()
            }
            map["duration"] = sw.elapsed()

            if (!map.containsKey("responseStatusCode")) {
                map["responseStatusCode"] = 0
            }

            relay.dispatch("com.conviva.network.NETWORK_EVENT", map)
        } catch (e: Exception) {
            // Silent failure for reporting errors
        }
    }

    /**
     * If wrapConnection throws, sendEvent gets the URL string and the exception is rethrown to the
     * caller; otherwise the result is cast back to URLConnection.
     */
    @JvmStatic
    fun instrument(conn: URLConnection): URLConnection {
        val url = conn.url
        return SafeExecution.tryInvokeWithArg(
            url.toString(),
            this::sendEvent,
            { wrapConnection(conn) }
        ) as URLConnection
    }

    fun wrapConnection(conn: URLConnection): URLConnection {
        val url = conn.url
        try {
            if (NetworkRequestConfig.isAllowedUrl(url.toString())) {
                DebugLog.log(tag, "Blocked : $url")
                return conn
            }

            // HttpsURLConnection extends HttpURLConnection, so it must be tested first or the
            // secure wrapper would never be chosen.
            return when (conn) {
                is HttpsURLConnection -> {
                    addTraceparentHeader(conn)
                    SecureConnectionWrapper(url, conn)
                }
                is HttpURLConnection -> {
                    addTraceparentHeader(conn)
                    ConnectionWrapper(url, conn)
                }
                else -> conn
            }
        } catch (e: Exception) {
            return conn
        }
    }

    /**
     * Does nothing when a traceparent property is already present. It has to run before the
     * connection connects, because reading or setting request properties afterwards throws
     * IllegalStateException, which is caught and printed here.
     */
    private fun addTraceparentHeader(conn: URLConnection) {
        try {
            synchronized(NetworkRequestConfig.lock) {
                val url = conn.url.toString()
                val headers = conn.requestProperties.toMutableMap()
                if (headers["traceparent"] != null) {
                    DebugLog.log(tag, "urlConnection validateAndGenerateTraceparent : already traceparent header is available : $url")
                    return
                }

                if (NetworkRequestConfig.isTraceparentAllowed(url)) {
                    val tpHeader = PayloadSelector.generateTraceparent(0, 0)
                    DebugLog.log(tag, "urlConnection tpheader : $tpHeader for url=$url")
                    if (tpHeader != null) {
                        conn.setRequestProperty("traceparent", tpHeader)
                        headers["traceparent"] = listOf(tpHeader)
                    }
                } else {
                    DebugLog.log(tag, "urlConnection validateAndGenerateTraceparent : not allowed to add traceparent header : $url")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

/*
 * Wraps a URL connection's response stream so reads, skips and closes pass through to the
 * underlying stream while counting bytes, copying small JSON or plain-text bodies into memory, and
 * gathering request and response details into the shared extras map. The constructor opens the
 * stream and records headers before any read. Each read then updates bytesRead and feeds the
 * capture buffer. Close, or an error routed to TaskRunner.tryInvoke's handler, calls sendEvent,
 * which fills extras with URL, status, duration and captured body and dispatches the selected
 * payload through EventRelay.
 */
package app.network2

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLConnection

/**
 * A wrapper around InputStream that tracks data reads, captures response content,
 * and reports events when the stream is closed.
 */
class MonitoredInputStream(
    val connection: URLConnection,
    val headers: Map<String, Any>,
    val timer: Stopwatch,
    val extras: java.util.HashMap<String, Any?>
) : InputStream() {

    /**
     * Null when inputStream failed and the connection offered no error stream; every override then
     * answers as if at end of stream (-1, 0 or false).
     */
    var stream: InputStream?
        private set
    /**
     * Skipped bytes are counted here too, even though they never reach the buffer, so they also
     * count toward the capture limit.
     */
    var bytesRead: Long = 0
    /**
     * Set to null for good by closeBuffer the first time shouldCapture refuses, so capture cannot
     * resume later.
     */
    var buffer: java.io.ByteArrayOutputStream? = java.io.ByteArrayOutputStream(0)
    val isComplete = true
    /**
     * Filled by captureRequestInfo from the response content-type header; while null,
     * shouldCapture stays false.
     */
    var contentType: String? = null

    init {
        try {
            this.stream = connection.inputStream
        }catch (e: Exception){
            // Falls back to the error stream, then reports the failure before rethrowing, so the
            // caller still gets the original exception.
            this.stream = (connection as? HttpURLConnection)?.errorStream
            sendEvent()
            throw e
        }
        // Runs before any read so contentType is already known when the first bytes arrive.
        captureRequestInfo()
    }

    /**
     * Captures a single byte for response tracking, up to a limit.
     */
    private fun captureByte(byte: Int) {
        if (shouldCapture()) {
            try {
                buffer?.write(byte)
            } catch (_: Exception) {
                // Ignore errors in capture
            }
        } else {
            // Any refusal drops the buffer along with everything captured so far, not just the
            // current byte.
            closeBuffer()
        }
    }

    /**
     * Captures multiple bytes for response tracking, up to a limit.
     */
    private fun captureBytes(bytes: ByteArray, offset: Int, length: Int) {
        if (shouldCapture()) {
            try {
                buffer?.write(bytes, offset, length)
            } catch (_: Exception) {
                // Ignore errors in capture
            }
        } else {
            closeBuffer()
        }
    }

    /**
     * Closes the internal buffer.
     */
    private fun closeBuffer() {
        try {
            buffer?.close()
            buffer = null
        } catch (_: Exception) {
            // Ignore errors in closing buffer
        }
    }

    /**
     * Determines if we should capture the current response.
     */
    private fun shouldCapture(): Boolean {
        return try {
            // bytesRead already includes the current chunk. For example, after 9000 bytes a
            // 2000-byte read brings it to 11000, the test fails, and the 9000 captured bytes are
            // discarded, so no rsb is sent. The type check is a substring match, so
            // "application/json; charset=utf-8" passes.
            NetworkConfig.enabled &&
                    connection is HttpURLConnection &&
                    contentType != null &&
                    (contentType!!.contains("json") || contentType!!.contains("text/plain")) &&
                    bytesRead > 0 && bytesRead < 10000
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Sends a response event with information about what was read.
     */
    fun sendEvent(error: Exception? = null) {
        try {
            // Update Stopwatch and record request/response info
            timer.stop()
            // Refreshes headers and contentType at report time as well.
            captureRequestInfo()
            val d = extras
            if (connection is HttpURLConnection) {
                // A targetUrl already present in extras is kept.
                if (!d.containsKey("targetUrl")){
                    d["targetUrl"] = connection.url.toString()
                }
                try {
                    // Reading the status can throw on a broken connection; 0 is recorded instead.
                    d["responseStatusCode"] = connection.responseCode
                } catch (ex: Exception) {
                    d["responseStatusCode"] = 0
                }
                d["duration"] = timer.duration()
                if (!isComplete) {
                    try {
                        d["responseStatusText"] = connection.responseMessage
                    } catch (ex: Exception) {
                        d["responseStatusText"] = ex.message
                    }
                    d["responseTimestamp"] = timer.responseTimestamp()
                    if (!d.containsKey("requestSize")) d["requestSize"] = 0
                    if (!d.containsKey("responseSize")) d["responseSize"] = maxOf(bytesRead, 0L)
                }
                try {
                    buffer?.let {
                        if (it.size() > 0) {
                            // The body is decoded as UTF-8; an empty buffer leaves rsb unset.
                            d["rsb"] = String(
                                it.toByteArray(),
                                Charsets.UTF_8
                            )
                        }
                    }
                } catch (_: Exception) {
                    // Ignore errors in content capture
                }
            }
            // The outer catch swallows any failure here, so reporting never raises into the
            // caller's stream operation.
            val networkRequestResponse = PayloadSelector.select(extras, NetworkConfig.defaultBlockedUrls)
            EventRelay.dispatch("com.conviva.network.NETWORK_EVENT", networkRequestResponse)
        } catch (ex: Exception) {

        }
    }

    override fun available(): Int = TaskRunner.tryInvoke({ e: Exception -> sendEvent(e) },
        { stream?.available() ?: 0 })

    override fun close() {
        TaskRunner.tryInvoke({ e: Exception -> sendEvent(e) }, { stream?.close() })
        // The buffer is dropped only after sendEvent has copied it into rsb.
        sendEvent()
        closeBuffer()
    }

    override fun mark(readlimit: Int) = stream?.mark(readlimit) ?: Unit

    override fun markSupported() = stream?.markSupported() ?: false

    override fun read(): Int = TaskRunner.tryInvoke({ e: Exception -> sendEvent(e) }, {
        // A null stream reads as end of stream.
        val byte = stream?.read() ?: -1
        if (byte != -1) {
            try {
                bytesRead += 1
            } catch (_: Exception) {}
            captureByte(byte)  // Capture byte for smaller responses
        }
        byte
    })

    override fun reset() {
        TaskRunner.tryInvoke({ e: Exception -> sendEvent(e) }, {
            stream?.reset()
            // Empties the whole capture buffer, not just bytes after the mark, while bytesRead is
            // not rewound.
            buffer?.reset()  // Reset the capture buffer as well
        })
    }

    override fun skip(n: Long): Long = TaskRunner.tryInvoke({ e: Exception -> sendEvent(e) }, {
        val skipped = stream?.skip(n) ?: 0L
        if (skipped > 0) {
            try { bytesRead += skipped } catch (_: Exception) {}
        }
        skipped
    })

    override fun read(b: ByteArray?): Int =
        TaskRunner.tryInvoke({ e: Exception -> sendEvent(e) }, {
            val bytes = stream?.read(b) ?: -1
            if (bytes != -1) {
                try { bytesRead += bytes} catch (_: Exception) {}
            }
            // The length passed is the count read returns, so only filled bytes from index 0 are
            // copied.
            if (b != null) captureBytes(b, 0, bytes)  // Capture bytes for smaller responses
            bytes
        })

    override fun read(b: ByteArray?, off: Int, len: Int): Int =
        TaskRunner.tryInvoke({ e: Exception -> sendEvent(e) }, {
            val bytes = stream?.read(b, off, len) ?: -1
            if (bytes != -1) {
                try { bytesRead += bytes} catch (_: Exception) {}
            }
            if (b != null) captureBytes(b, off, bytes)  // Capture bytes for smaller responses
            bytes
        })

    fun captureRequestInfo() {
        try {
            val d = extras
            if (connection is HttpURLConnection) {
                if (!d.containsKey("targetUrl")) d["targetUrl"] = connection.url?.toString()
                if (connection.requestMethod != null) d["method"] = connection.requestMethod
                if (!isComplete) {
                    if (!d.containsKey("requestSize")) d["requestSize"] = 0
                    if (connection.contentType != null) d["contentType"] = connection.contentType
                    d["requestTimestamp"] = timer.requestTimestamp()
                }
                try {
                    val headersMap = hashMapOf<String, String>()
                    connection.headerFields?.forEach { (key, values) ->
                        if (key != null) {
                            // A header list prints as "[a, b]"; removing the first and last
                            // character yields "a, b". Keys are lowercased, so case variants
                            // collapse and the last one wins. The status line's null key is
                            // skipped.
                            headersMap[key.lowercase()] = values.toString().substring(1, values.toString().length - 1)
                            if (key.lowercase() == "content-type") contentType = headersMap[key.lowercase()]
                        }
                    }
                    if (headersMap.isNotEmpty()) d["rsh"] = headersMap
                } catch (e: Exception) {
                    // Ignore errors in header capture
                    e.printStackTrace()
                }              }
            try {
                val headersMap = hashMapOf<String, String>()
                headers.forEach {
                    // The same bracket trimming is applied to request header values, whatever
                    // their type.
                    headersMap[it.key.lowercase()] = it.value.toString().substring(1, it.value.toString().length - 1)
                }
                if (headersMap.isNotEmpty()) d["rqh"] = headersMap
            } catch (e: Exception) {
                // Ignore errors in header capture
                e.printStackTrace()
            }
        } catch (ex: Exception) {
            // Ignore errors in capture
            ex.printStackTrace()
        }
    }
}

/*
 * Sits between a URLConnection and its caller as an OutputStream. Each write goes first to the
 * connection's own stream, then the byte count grows, then the bytes may be copied into an
 * in-memory buffer. The capture rules are rechecked before each copy, and the first write that
 * fails them discards the buffer for good, so a body is kept only if it stayed capturable from
 * first write to last. close() closes the real stream and stores the kept body in extras under
 * "rqb". sendEvent fills extras with URL, status and response headers and dispatches them through
 * EventRelay.
 */
package app.network2

import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.Locale

// Wraps a connection's output stream, counting the bytes written and optionally keeping the request body.
internal class NetworkStreamTracker(
    val urlConn: URLConnection,
    val extras: HashMap<String, Any?>
) : OutputStream() {
    /**
     * A write is counted only after the delegate write returns, so a write that throws is not
     * counted.
     */
    var bytesWritten = 0L
        private set
    val enabled = true
    var delegate: OutputStream? = null
        private set
    /**
     * Becomes null once capture is abandoned and is never recreated, so later writes cannot start
     * capturing again.
     */
    var buffer: ByteArrayOutputStream? = ByteArrayOutputStream()

    init {
        try {
            // If the output stream can't be obtained, the failure is reported through sendEvent
            // and rethrown, so the constructor returns no tracker.
            this.delegate = this.urlConn.outputStream
        } catch (ex: Exception) {
            this.sendEvent(ex)
            throw ex
        }
    }

    private fun closeBuffer() {
        try {
            buffer?.close()
            buffer = null
        } catch (e: Exception) {
        }
    }

    // Only JSON or plain-text bodies below 10000 bytes are kept.
    private fun isCapturable(): Boolean {
        try {
            if (NetworkRequestConfig.isCaptureRequestBody()) {
                if (this.urlConn is HttpURLConnection) {
                    // When Content-Type is not set, getRequestProperty returns null and the
                    // contains call throws, which the catch turns into false.
                    if (this.urlConn.getRequestProperty("Content-Type").contains("json") || this.urlConn.getRequestProperty("Content-Type").contains("text/plain")) {
                        // Uses the running total, which already includes the current write. For
                        // example, two 4,500-byte writes pass, but a third that brings the total
                        // to 13,500 fails and drops the buffer.
                        if (bytesWritten > 0 && bytesWritten < 10_000L) {
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    private fun sendEvent(ex: Exception) {
        try {
            val eventRelay = EventRelay
            val extra = this.extras
            if (this.urlConn is HttpURLConnection) {
                // A targetUrl already supplied by the caller is kept.
                if (!extra.containsKey("targetUrl")) {
                    extra["targetUrl"] = this.urlConn.url.toString()
                }
                try {
                    // When the code can't be read, 0 is stored in its place.
                    extra["responseStatusCode"] = this.urlConn.responseCode
                } catch (e: Exception) {
                    extra["responseStatusCode"] = 0
                }

                if (!this.enabled) {
                    try {
                        extra["responseStatusText"] = this.urlConn.responseMessage
                    } catch (e: Exception) {
                        extra["responseStatusText"] = ex.message
                    }

                    if (!extra.containsKey("requestSize")) {
                        extra["requestSize"] = bytesWritten.coerceAtLeast(0)
                    }
                    if (!extra.containsKey("responseSize")) {
                        extra["responseSize"] = 0
                    }
                }

                try {
                    val headerMap = HashMap<String, String>()
                    val headerFields = this.urlConn.headerFields
                    if (headerFields != null) {
                        // The null key, which HttpURLConnection uses for the status line, is
                        // skipped; a value list ["a", "b"] is stored as "a, b".
                        headerFields.forEach { (key, value) ->
                            if (key != null) {
                                // the value list prints as "[...]"; the brackets are dropped
                                headerMap[key.lowercase(Locale.ROOT)] = value.toString().substring(1, value.toString().length - 1)
                            }
                        }
                    }
                    if (headerMap.isNotEmpty()) {
                        extra["rsh"] = headerMap
                    }
                } catch (e: Exception) {
                }
            }
            // Dispatched for non-HTTP connections as well, with extras as they were passed in.
            eventRelay.dispatch("com.conviva.network.NETWORK_EVENT", extra)
        } catch (e: Exception) {
        }
    }

    override fun close() {
        // The closing steps run inside SafeExecution.tryInvoke, which is also given sendEvent.
        SafeExecution.tryInvoke(this::sendEvent) {
            // The real stream is closed before the body is read out of the buffer.
            this.delegate?.close()
            try {
                if (!enabled) {
                    this.extras["requestSize"] = this.bytesWritten.coerceAtLeast(0)
                }
                val reqBody = this.buffer
                // buffer is null here if any write failed the capture checks, so no "rqb" is
                // added; a stream closed without any writes has an empty buffer and adds none
                // either.
                if (reqBody != null) {
                    if (reqBody.size() > 0) {
                        this.extras["rqb"] = String(reqBody.toByteArray(), Charsets.UTF_8)
                    }
                }
            } catch (e: Exception) {
            }
            // The buffer is released after its contents have been copied into extras.
            this.closeBuffer()
        }
    }

    override fun flush() {
        // A failure in the real stream's flush propagates to the caller, while a buffer flush
        // failure is ignored.
        this.delegate?.flush()

        try {
            buffer?.flush()
        } catch (e: Exception) {
        }
    }

    override fun write(value: Int) {
        this.delegate?.write(value)
        bytesWritten += 1
        // The count must include this byte before copying, because isCapturable reads
        // bytesWritten.
        this.writeByte(value)
    }

    override fun write(value: ByteArray?) {
        this.delegate?.write(value)


        try {
            // A null array adds nothing to the count and skips the copy.
            bytesWritten += value?.size ?: 0
        } catch (e: Exception) {
        }

        if (value != null) {
            this.writeBytes(value, 0, value.size)
        }

    }

    override fun write(value: ByteArray, offset: Int, length: Int) {
        this.delegate?.write(value, offset, length)

        try {
            bytesWritten += length
        } catch (e: Exception) {
        }

        this.writeBytes(value, offset, length)

    }

    private fun writeByte(value: Int) {
        if (this.isCapturable()) {
            try {
                buffer?.write(value)
            } catch (e: Exception) {
            }
        } else {
            // Once buffer is null, this branch has no further effect on later non-capturable
            // writes.
            this.closeBuffer()
        }
    }

    private fun writeBytes(value: ByteArray, offset: Int, length: Int) {
        if (this.isCapturable()) {
            try {
                buffer?.write(value, offset, length)
            } catch (e: Exception) {
            }
        } else {
            this.closeBuffer()
        }
    }
}

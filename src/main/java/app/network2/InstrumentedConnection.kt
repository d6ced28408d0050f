/*
 * Wraps an HttpURLConnection and passes most calls straight through, while collecting request
 * metrics into one metadata map and one timer per instance. The output and input streams it hands
 * out write into that same map; the input stream also gets the timer and a copy of the request
 * headers. connect2, getResponseCode2 and getResponseMessage2 run their connection call through
 * SafeExecution.tryInvoke, with sendEvent as the callback. sendEvent stops the timer, fills in
 * default values and dispatches the map through EventRelay at most once per instance.
 */
package app.network2

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.security.Permission
import java.util.HashMap

internal open class InstrumentedConnection(urlConn: HttpURLConnection) {

	/**
	 * Fixed at true, so sendEvent always adds the detail fields.
	 */
	private val includeDetails = true
	/**
	 * Set to false by the first sendEvent call and never reset, so later calls report nothing.
	 */
	private var active = true

	private val connection: HttpURLConnection
	/**
	 * Shared with MonitoredInputStream; sendEvent stops it and reads the duration and timestamps
	 * from it.
	 */
	private val timing = Stopwatch()
	/**
	 * Filled by the constructor and by the streams, then sent as-is, so values the streams stored
	 * win over the zero defaults in sendEvent.
	 */
	private val metadata = HashMap<String, Any?>()
	/**
	 * Header snapshot handed to each input stream; only setRequestProperty keeps it updated after
	 * construction.
	 */
	private val requestHeaders: MutableMap<String?, List<String?>>

	@Throws
	open fun isFollowRedirects(): Boolean {
		return connection.instanceFollowRedirects
	}

	@Throws
	open fun getLastModified(): Long {
		return connection.lastModified
	}

	@Throws(IOException::class)
	open fun openOutputStream(): OutputStream {
		// Each call creates a new tracker that writes into the same metadata map.
		return NetworkStreamTracker(connection, metadata)
	}

	@Throws(IOException::class)
	open fun getPermission(): Permission {
		return connection.permission
	}

	@Throws
	open fun getReadTimeout(): Int {
		return connection.readTimeout
	}

	@Throws
	open fun getRequestMethod(): String {
		return connection.requestMethod
	}

	@Throws
	open fun getRequestProperties(): Map<String, List<String>> {
		return connection.requestProperties
	}

	@Throws
	open fun getRequestProperty(key: String?): String? {
		return connection.getRequestProperty(key)
	}

	@Throws
	open fun getResponseCode2(): Int {

		// tryInvoke returns an untyped value, which is cast back to Int here.
		return SafeExecution.tryInvoke(this::sendEvent) {
			connection.responseCode
		} as Int

	}

	@Throws
	open fun getResponseMessage2(): String? {

		return SafeExecution.tryInvoke(this::sendEvent) {
			connection.responseMessage
		} as String?

	}

	@Throws
	open fun getUrl(): URL {
		return connection.url
	}

	@Throws
	open fun isUseCaches(): Boolean {
		return connection.useCaches
	}

	init {

		this.connection = urlConn

		try {
			// If reading the URL fails, the error is printed and sendEvent later tries
			// connection.url itself.
			metadata.put("targetUrl", urlConn.url.toString())
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// Copied into a mutable map so setRequestProperty can change it without touching the
		// connection's own view.
		requestHeaders = connection.requestProperties.toMutableMap()

	}

	// Reports the network event once; later calls only keep the connection marked as done.
	@Throws
	protected fun sendEvent(e: Exception?) {

		if (active) {

			// Any exception while building or sending the report is swallowed, and active is still
			// cleared below.
			try {

				timing.stop()

				// Same map object, not a copy, so the defaults added here stay in metadata.
				val data = metadata

				if (!data.containsKey("targetUrl")) {
					data.put("targetUrl", connection.url.toString())
				}

				// If no earlier step stored a status code, 0 is sent; requestSize and responseSize
				// below fall back to 0 the same way.
				if (!data.containsKey("responseStatusCode")) {
					data.put("responseStatusCode", 0)
				}

				data.put("duration", timing.duration())

				if (includeDetails) {

					// Overwrites any stored text; with a null exception the value becomes null.
					data.put("responseStatusText", e?.message)

					data.put("requestTimestamp", timing.requestTimestamp())
					data.put("responseTimestamp", timing.responseTimestamp())

					if (!data.containsKey("requestSize")) {
						data.put("requestSize", 0)
					}

					if (!data.containsKey("responseSize")) {
						data.put("responseSize", 0)
					}

				}

				// Runs synchronously on the calling thread under EventRelay's lock.
				EventRelay.dispatch("com.conviva.network.NETWORK_EVENT", data)

			} catch (e1: Exception) {
			}

		}

		// Cleared even when reporting failed, so a failed report is not retried.
		active = false

	}

	@Throws(IOException::class)
	open fun openInputStream(): InputStream {
		// Each call builds a new stream over the same timer, map and header snapshot.
		return MonitoredInputStream(connection, requestHeaders, timing, metadata)
	}

	@Throws
	open fun setAllowUserInteraction(it: Boolean) {
		connection.setAllowUserInteraction(it)
	}

	@Throws
	open fun setChunkedStreamingMode(it: Int) {
		connection.setChunkedStreamingMode(it)
	}

	@Throws
	open fun setConnectTimeout(it: Int) {
		connection.setConnectTimeout(it)
	}

	@Throws
	open fun setDefaultUseCaches(it: Boolean) {
		connection.setDefaultUseCaches(it)
	}

	@Throws
	open fun setDoInput(it: Boolean) {
		connection.setDoInput(it)
	}

	@Throws
	open fun setDoOutput(it: Boolean) {
		connection.setDoOutput(it)
	}

	@Throws
	open fun setFixedLengthStreamingMode(it: Int) {
		connection.setFixedLengthStreamingMode(it)
	}

	@Throws
	open fun setFixedLengthStreamingMode(it: Long) {
		connection.setFixedLengthStreamingMode(it)
	}

	@Throws
	open fun setIfModifiedSince(it: Long) {
		connection.setIfModifiedSince(it)
	}

	@Throws
	open fun setInstanceFollowRedirects(it: Boolean) {
		connection.setInstanceFollowRedirects(it)
	}

	@Throws
	open fun setReadTimeout(it: Int) {
		connection.setReadTimeout(it)
	}

	@Throws(ProtocolException::class)
	open fun setRequestMethod(it: String?) {
		connection.setRequestMethod(it)
	}

	@Throws
	open fun setRequestProperty(key: String?, value: String?) {
		connection.setRequestProperty(key, value)
		// Replaces any earlier values for the key in the snapshot with this single value.
		requestHeaders.put(key, listOf(value))
	}

	@Throws
	open fun addRequestProperty(key: String?, value: String?) {
		connection.addRequestProperty(key, value)
	}

	@Throws
	open fun setUseCaches(it: Boolean) {
		connection.setUseCaches(it)
	}

	@Throws
	open fun connect2() {
		SafeExecution.tryInvoke(this::sendEvent) {
			connection.connect()
		}
	}

	@Throws
	open fun isUsingProxy(): Boolean {
		return connection.usingProxy()
	}

	@Throws
	open fun disconnect() {
		connection.disconnect()
	}

	@Throws
	open fun isAllowUserInteraction(): Boolean {
		return connection.getAllowUserInteraction()
	}

	@Throws
	open fun getConnectTimeout(): Int {
		return connection.connectTimeout
	}

	@Throws(IOException::class)
	open fun getContent(): Any {
		// Returns the monitored input stream instead of delegating to connection.getContent.
		return openInputStream()
	}

	@Throws(IOException::class)
	open fun getContent(it: Array<Class<*>>?): Any? {
		return connection.getContent(it)
	}

	@Throws
	open fun getContentEncoding(): String? {
		return connection.contentEncoding
	}

	@Throws
	open fun getContentLength(): Int {
		return connection.contentLength
	}

	@Throws
	open fun getContentLengthLong(): Long {
		return connection.contentLengthLong
	}

	@Throws
	open fun getContentType(): String? {
		return connection.contentType
	}

	@Throws
	open fun getDate(): Long {
		return connection.date
	}

	@Throws
	open fun isDefaultUseCaches(): Boolean {
		return connection.defaultUseCaches
	}

	@Throws
	open fun isDoInput(): Boolean {
		return connection.doInput
	}

	@Throws
	open fun isDoOutput(): Boolean {
		return connection.doOutput
	}

	@Throws
	open fun getErrorStream(): InputStream? {
		return connection.errorStream
	}

	@Throws
	open fun getExpiration(): Long {
		return connection.expiration
	}

	@Throws
	open fun getHeaderField(n: Int): String? {
		return connection.getHeaderField(n)
	}

	@Throws
	open fun getHeaderField(key: String?): String? {
		return connection.getHeaderField(key)
	}

	@Throws
	open fun getHeaderFieldDate(key: String?, defaultValue: Long): Long {
		return connection.getHeaderFieldDate(key, defaultValue)
	}

	@Throws
	open fun getHeaderFieldInt(key: String?, defaultValue: Int): Int {
		return connection.getHeaderFieldInt(key, defaultValue)
	}

	@Throws
	open fun getHeaderFieldKey(n: Int): String? {
		return connection.getHeaderFieldKey(n)
	}

	@Throws
	open fun getHeaderFieldLong(key: String?, defaultValue: Long): Long {
		return connection.getHeaderFieldLong(key, defaultValue)
	}

	@Throws
	open fun getHeaderFields(): Map<String, List<String>> {
		return connection.headerFields
	}

	@Throws
	open fun getIfModifiedSince(): Long {
		return connection.ifModifiedSince
	}

}

/*
 * Reads a whole HTTP response body from a media3 HttpDataSource into memory. It lets a callback
 * replace the response, then serves the resulting bytes from an in-memory stream. prepare must run
 * first: it blocks the caller while the body is read on the IO dispatcher. It then builds an
 * HttpResponse from the source's uri, status and headers, runs the callback, and keeps the stream,
 * returning its available byte count. read and close act on that kept stream.
 */
package com.bitmovin.player.config.network

import com.bitmovin.player.base.internal.util.ScopeProvider
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource

import java.io.ByteArrayInputStream

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PreprocessHttpResponseLoader(
    private val httpRequest: HttpRequest,
    private val preprocessHttpResponseCallback: PreprocessHttpResponseCallback,
    private val dataSourceType: HttpRequestType,
    private val baseDataSource: HttpDataSource,
    private val scopeProvider: ScopeProvider,
    overallBytesToRead: Long
) {
    private var bufferedInputStream: ByteArrayInputStream? = null
    /**
     * A length outside Int range fails construction. C.LENGTH_UNSET (-1) fits and selects the
     * unbounded read path.
     */
    private val overallBytesToRead: Int = overallBytesToRead.toIntOrDefault {
        throw IllegalStateException(ERROR_MESSAGE_LIMIT_EXCEEDED)
    }

    private fun createInputStream(): ByteArrayInputStream = runBlocking {
        ByteArrayInputStream(
            createResponse(
                baseDataSource.readAllData()
            ).maybePreprocessResponse().body
        ).also {
            bufferedInputStream = it
        }
    }

    private fun createResponse(body: ByteArray) = HttpResponse(
        httpRequest,
        baseDataSource.uri?.toString() ?: throw IllegalStateException("Uri in DataSource must not be null"),
        baseDataSource.responseCode,
        baseDataSource.responseHeaders.toCommaSeparatedHeaders(),
        body
    )

    /**
     * If the callback returns null, or its result's get() yields null, the unmodified response is
     * used.
     */
    private fun HttpResponse.maybePreprocessResponse(): HttpResponse =
        preprocessHttpResponseCallback
            .preprocessHttpResponse(dataSourceType, this)
            ?.get() ?: this

    // Reads off the calling thread, on the context supplied by the scope provider
    private suspend fun DataSource.readAllData(): ByteArray = withContext(scopeProvider.dispatchers().io()) {
        if (overallBytesToRead != C.LENGTH_UNSET) {
            readForSetLength(
                overallBytesToRead
            )
        } else {
            readForUnsetLength()
        }
    }

    fun close() {
        bufferedInputStream?.close()
    }

    fun prepare(): Int = createInputStream().available()

    /**
     * Before prepare there is no stream, so every read reports end of input.
     */
    fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        bufferedInputStream?.read(buffer, offset, readLength) ?: C.RESULT_END_OF_INPUT
}

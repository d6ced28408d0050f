/*
 * Provides the byte-reading and header helpers the loader uses. readForSetLength fills a buffer of
 * known size. readForUnsetLength grows a buffer 2048 bytes at a time until the source reports end
 * of input or returns zero, then trims it to the bytes read. toCommaSeparatedHeaders flattens
 * multi-value headers. toIntOrDefault narrows a Long and falls back to the given block outside Int
 * range.
 */
@file:JvmName("PreprocessHttpResponseLoaderKt")

package com.bitmovin.player.config.network

import androidx.media3.common.C
import androidx.media3.datasource.DataSource

import java.util.Arrays

/**
 * Stops early at end of input. The array is then trimmed to the bytes actually read.
 */
internal fun DataSource.readForSetLength(length: Int): ByteArray {
    val data = ByteArray(length)
    var start = 0
    while (start < length) {
        val readCount = read(data, start, length - start)
        if (readCount == C.RESULT_END_OF_INPUT) {
            break
        }
        start += readCount
    }
    // For example, length 100 with end of input after 60 bytes returns a 60-byte copy.
    return if (start < length) data.copyOf(start) else data
}

internal fun DataSource.readForUnsetLength(): ByteArray {
    var buffer = ByteArray(BUFFER_GROW_SIZE)
    var bytesRead = 0
    var readCount: Int

    do {
        readCount = read(buffer, bytesRead, buffer.size - bytesRead)
        if (readCount != C.RESULT_END_OF_INPUT && readCount != 0) {
            bytesRead += readCount
            // For example, once 2048 bytes fill the buffer it becomes 4096 long, so the next read
            // never gets zero room.
            buffer = buffer.maybeGrow(bytesRead)
        } else {
            break
        }
    } while (true)

    return buffer.copyOfRange(0, bytesRead)
}

// Pads the copy with zeros when the buffer is full
private fun ByteArray.maybeGrow(overallBytesRead: Int): ByteArray {
    return if (size == overallBytesRead) {
        Arrays.copyOfRange(this, 0, size + BUFFER_GROW_SIZE)
    } else {
        this
    }
}

internal fun Map<String, List<String>>.toCommaSeparatedHeaders(): Map<String, String> =
    entries.map { (key, value) -> key to value.joinToString(",") }.toMap()

internal fun Long.toIntOrDefault(block: () -> Int): Int =
    if (this in Int.MIN_VALUE..Int.MAX_VALUE) {
        this.toInt()
    } else {
        block.invoke()
    }

private const val BUFFER_GROW_SIZE = 2048
internal const val ERROR_MESSAGE_LIMIT_EXCEEDED = "overallBytesToRead must be <= ${Int.MAX_VALUE}"

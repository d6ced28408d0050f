/*
 * Copies a Reader into a Writer through one char buffer until read signals end of stream, and uses
 * that copy to read a whole Reader into a String.
 */
package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

internal fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // A negative count means end of stream, and a zero count just loops again.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

internal fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}

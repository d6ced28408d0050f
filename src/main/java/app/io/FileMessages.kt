/*
 * Formats file error messages as the file path, then an optional " -> other" and ": message".
 */
package app.io

import java.io.File

internal fun file(file: File, other: File?, message: String?): String {
    return buildExceptionMessage(file = file, other = other, message = message)
}

private fun buildExceptionMessage(file: File, other: File?, message: String?): String {
    val sb = StringBuilder(file.toString())
    // For example, file "a", other null and message "denied" give "a: denied".
    if (other != null) {
        sb.append(" -> " + other)
    }
    if (message != null) {
        sb.append(": " + message)
    }
    return sb.toString()
}

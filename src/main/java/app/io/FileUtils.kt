package app.io

import java.io.File

internal fun File.deleteRecursively(): Boolean {
    var res = true
    for (file in walkBottomUp()) {
        // A failed delete counts only if the file still exists.
        if (!(file.delete()) && file.exists()) res = false
    }
    return res
}

/**
 * Dotless names give the whole name: "a.tar.gz" -> "a.tar", "a" -> "a".
 */
internal fun File.nameWithoutExtension(): String = name.substringBeforeLast(delimiter = '.', missingDelimiterValue = name)

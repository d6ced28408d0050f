package app.util

import app.chapter.Chapter

fun List<Chapter>.findItemAt(
    positionMs: Long,
    offset: Int = 0,
): Chapter? = findIndexAt(positionMs, offset)?.let { getOrNull(it) }

// Index of the last item starting at or before positionMs, shifted by offset; null when out of range.
fun List<Chapter>.findIndexAt(positionMs: Long, offset: Int): Int? =
    when {
        isEmpty() -> null

        else -> {
            // Assumes chapters are sorted by startTimeMs. Starts 0, 10000, 20000 at 15000 ms give
            // index 1; before the first start gives -1.
            val index = indexOfFirst { it.startTimeMs > positionMs }
                .takeIf { it != -1 }
                ?.minus(1) ?: lastIndex

            (index + offset)
                .takeIf { it in 0..lastIndex }
        }
    }

/**
 * Pairs the index with its chapter, or returns null when out of range.
 */
fun List<Chapter>.findEntryAt(
    positionMs: Long,
    offset: Int = 0,
): Pair<Int, Chapter>? = findIndexAt(positionMs, offset)?.let { index ->
    getOrNull(index)?.let { index to it } ?: return null
}

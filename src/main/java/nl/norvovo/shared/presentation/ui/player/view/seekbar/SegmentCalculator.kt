/*
 * Splits the range 0 to maxProgress into seek bar segments at chapter start times, taken in list
 * order.
 */
package nl.norvovo.shared.presentation.ui.player.view.seekbar

import app.chapter.Chapter
import app.seekbar.segment.SeekbarSegment

class SegmentCalculator {

    fun buildSegments(
        chapters: List<Chapter>,
        maxProgress: Long,
    ): List<SeekbarSegment> {
        // No chapters, or any chapter starting past the end, yields one whole segment.
        if (chapters.isEmpty() || chapters.any { it.startTimeMs > maxProgress }) {
            return listOf(SeekbarSegment(0, maxProgress))
        }

        return buildList {
            val first = chapters.first()
            val last = chapters.last()
            // Example: starts 5000 and 30000 with max 60000 give 0–5000, 5000–30000 and
            // 30000–60000. A first start of 0 or 1 adds no leading segment.
            if (first.startTimeMs > 1f) add(0L to first.startTimeMs)

            for ((current, next) in chapters.zipWithNext()) {
                add(current.startTimeMs to next.startTimeMs)
            }

            add(last.startTimeMs to maxProgress)
        }.map { (start, end) ->
            SeekbarSegment(start, end)
        }
    }
}

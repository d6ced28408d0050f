package chapters

import org.threeten.bp.Duration

/** A chapter's start as the chapter list shows it: minutes and seconds, with hours when it has them ("1:02:05", "12:30"). */
class ChapterDurationMapper {
    fun format(duration: Duration): String {
        val total = duration.seconds.coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
    }
}

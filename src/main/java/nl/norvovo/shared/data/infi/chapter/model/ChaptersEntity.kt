/*
 * Wraps an optional chapter list, where each chapter has an optional start time in seconds and an
 * optional title.
 */
package nl.norvovo.shared.data.infi.chapter.model

data class ChaptersEntity(
    val chapters: List<ChapterItemEntity>?
) {
    data class ChapterItemEntity(
        val startTimeInSeconds: Double?,
        val title: String?
    )
}

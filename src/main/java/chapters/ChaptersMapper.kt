/*
 * Turns chapter entities into Chapter values, converting start times from seconds to milliseconds.
 * Both methods run inside ResultUnwrapper and catch PreviousMapperError, returning its error as a
 * failure; one item missing a start time or title fails the whole list.
 */
package chapters

import app.chapter.Chapter
import com.triple.broom.data.PreviousMapperError
import result.ResultUnwrapper
import nl.norvovo.shared.data.infi.chapter.model.ChaptersEntity
import result.ApiResult
import result.Result.Companion.failure
import result.Result.Companion.success

class ChaptersMapper {
    private fun mapChapter(chapterItemEntity: ChaptersEntity.ChapterItemEntity): ApiResult<Chapter> =
        try {
            with(ResultUnwrapper) {
                success(
                    Chapter(
                        startTimeMs = requireValue(chapterItemEntity.startTimeInSeconds).times(1000).toLong(),
                        title = requireValue(chapterItemEntity.title),
                    ),
                )
            }
        } catch (e: PreviousMapperError) {
            failure(e.error)
        }

    fun mapChapters(entity: ChaptersEntity): ApiResult<List<Chapter>> =
        try {
            with(ResultUnwrapper) {
                success(
                    (entity.chapters ?: emptyList())
                        .map { chapterItemEntity -> mapChapter(chapterItemEntity).unwrap() },
                )
            }
        } catch (e: PreviousMapperError) {
            failure(e.error)
        }
}

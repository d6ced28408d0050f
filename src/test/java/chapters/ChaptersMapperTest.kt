/*
 * Checks ChaptersMapper on two inputs. Chapter starts in seconds become milliseconds, so 95.5
 * gives 95_500. A list with any chapter lacking a title maps to a single Failure rather than
 * dropping that entry.
 */
package chapters

import app.chapter.Chapter
import nl.norvovo.shared.data.infi.chapter.model.ChaptersEntity
import nl.norvovo.shared.data.infi.chapter.model.ChaptersEntity.ChapterItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import result.Result

class ChaptersMapperTest {

    @Test
    fun `chapter starts turn from seconds into milliseconds, and one chapter without a title fails the list`() {
        val mapper = ChaptersMapper()

        val mapped = mapper.mapChapters(ChaptersEntity(listOf(ChapterItemEntity(0.0, "Intro"), ChapterItemEntity(95.5, "Interview"))))
        assertEquals(Result.success(listOf(Chapter(0L, "Intro"), Chapter(95_500L, "Interview"))), mapped)

        // The first chapter is valid, yet the null title of the second fails the whole list.
        val broken = mapper.mapChapters(ChaptersEntity(listOf(ChapterItemEntity(10.0, "Intro"), ChapterItemEntity(20.0, null))))
        assertTrue(broken is Result.Failure)
    }
}

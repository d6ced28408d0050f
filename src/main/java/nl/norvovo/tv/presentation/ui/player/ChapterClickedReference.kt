/*
 * Passes the index and the Chapter unchanged to PlayerFragment.onChapterClicked.
 */
package nl.norvovo.tv.presentation.ui.player

import app.chapter.Chapter

internal class ChapterClickedReference(private val receiver: PlayerFragment) : (Int, Chapter) -> Unit {
    override fun invoke(p1: Int, p2: Chapter) = receiver.onChapterClicked(p1, p2)
}

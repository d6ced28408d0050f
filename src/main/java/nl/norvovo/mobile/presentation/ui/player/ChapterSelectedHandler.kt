/*
 * Applies a chapter pick to the player view, hides the controls and reports the choice as an
 * event.
 */
package nl.norvovo.mobile.presentation.ui.player

import gq.Chapter
import op.PlayerEvent
import sf.PlayerFragmentBinding

internal class ChapterSelectedHandler(
    private val holder: PlayerFragmentBinding,
    private val fragment: PlayerFragment,
) : (Int, Chapter) -> Unit {
    fun onChapterSelected(index: Int, item: Chapter) {
        holder.playerView.selectChapter(item)
        PlayerFragment.playerHud(fragment).hideControls()
        // The chapter array is spread into varargs, so index 1 with chapters a, b, c sends
        // Selected(1, a, b, c).
        PlayerFragment.playerEvents(fragment).send(PlayerEvent.Chapters.Selected(index, *PlayerFragment.chapterList(fragment)))
    }

    override fun invoke(index: Int, item: Chapter) = onChapterSelected(index, item)
}

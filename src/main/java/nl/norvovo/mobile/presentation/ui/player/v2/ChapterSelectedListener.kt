/*
 * Handles a chapter pick by marking it in the chapter view, asking the player presenter to refresh
 * chapters, then tracking analytics.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import analytics.AnalyticsAction
import chapters.Chapter
import databinding.PlayerBinding

internal class ChapterSelectedListener(
    private val binding: PlayerBinding,
    private val fragment: PlayerFragment,
) : Function2<Int, Chapter, Unit> {
    override fun invoke(index: Int, chapter: Chapter) {
        binding.chaptersView.setSelectedChapter(chapter)
        fragment.playerPresenter.refreshChapters()
        // The fragment's trackInfos array is spread as trailing varargs after the index.
        fragment.analyticsTracker.track(AnalyticsAction.Playback.ChapterSelected(index, *fragment.trackInfos))
    }
}

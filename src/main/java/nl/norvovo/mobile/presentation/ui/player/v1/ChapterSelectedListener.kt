/*
 * Reacts to a chapter pick by updating the chapter view, then the detail view model, then
 * analytics, in that order.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import analytics.AnalyticsAction
import binding.PlayerBinding
import chapter.Chapter

private class ChapterSelectedListener(
    private val chapters: PlayerBinding,
    private val fragment: PlayerFragment,
) {

    fun onChapterSelected(offset: Int, chapter: Chapter) {
        chapters.chapterView.selectChapter(chapter)
        fragment.detailViewModelOf.onChapterSelected()
        val trackInfos = fragment.customDimensionsOf()
        // The custom dimensions array is spread as varargs after the offset.
        fragment.analyticsTrackerOf
            .track(AnalyticsAction.Chapters.Selected(offset, *trackInfos))
    }
}

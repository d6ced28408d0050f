/*
 * Builds a real activity under Robolectric, sets up the TV dependency graph, then drives one
 * ChaptersView through its chapter list, a playback position and a row click. Rows are read back
 * through view bindings once the main looper has run the list's pending work. The chapters,
 * position and visibility are all set before that idle, so the rows already reflect them when the
 * assertions run.
 */
package nl.norvovo.tv.presentation.ui.player.chapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.chapter.Chapter
import app.res.ColorIds
import component.ComponentHolder
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.binding.EpgGridBinding
import ui.binding.FrameTextBinding

/**
 * Chapters in the TV player: the list shows each chapter's start, marks the chapter the
 * playback position is in, and a click jumps to a chapter and closes the list.
 */
@RunWith(RobolectricTestRunner::class)
class ChaptersViewTest {

    @Test
    fun `marks the current chapter and reports the chosen one`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The graph is set up before ChaptersView is built, because the view draws on it when
        // created.
        ComponentHolder.initialize(TvComponents.createFactory().create((activity.application as App).appComponent, activity))
        val view = ChaptersView(activity)
        activity.setContentView(view)
        val chosen = mutableListOf<Pair<Int, Chapter>>()
        view.setOnChapterClickedListener { index, chapter -> chosen += index to chapter }

        // The start times are in milliseconds: 60_000 is one minute, giving "01:00", and 3_725_000
        // is 3725 s, or 1 h 2 min 5 s, giving "01:02:05". An hour field appears only once a start
        // passes an hour.
        val chapters = listOf(Chapter(0, "Opening"), Chapter(60_000, "Interview"), Chapter(3_725_000, "Slot"))
        view.setChapters(chapters)
        // 90_000 ms is at or after 60_000 and before 3_725_000, so the chapter at index 1 is the
        // current one.
        view.setTimeInMs(90_000)
        // The view is made visible here so the later switch to GONE can only come from the click.
        view.visibility = View.VISIBLE
        ShadowLooper.idleMainLooper()

        val recycler = EpgGridBinding.bind(view).programRecycler
        // childCount counts attached rows only, so this relies on all three rows being laid out in
        // chapter order.
        val rows = (0 until recycler.childCount).map { FrameTextBinding.bind(recycler.getChildAt(it)) }
        assertEquals(listOf("00:00", "01:00", "01:02:05"), rows.map { it.primaryText.text.toString() })
        val highlight = ContextCompat.getColor(activity, ColorIds.highlightColor)
        // The current chapter is recognised by its secondary text using the resolved highlight
        // colour; the other rows must not use it.
        assertEquals(listOf(false, true, false), rows.map { it.secondaryText.currentTextColor == highlight })

        rows[2].root.performClick()
        // The listener receives the clicked row's index together with the matching Chapter,
        // compared by equals.
        assertEquals(listOf(2 to chapters[2]), chosen)
        assertEquals(View.GONE, view.visibility)
    }
}

package nl.norvovo.tv.presentation.ui.watchlist

import android.app.AlertDialog
import android.graphics.Color
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.menu.MenuItem
import app.model.VideoModel
import app.res.IdIds
import app.res.StringIds2
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.profile.watchhistory.WatchHistoryFragment
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.press
import ui.binding.ProgressCardBinding
import watchlist.WatchlistViewModel

/**
 * The watchlist, the dashboard's watchlist entry of the program started from its launcher: its grid shows the
 * stand-in's watchlist, newest first; a long press removes an item after confirmation, and the grid, loaded
 * again from the stand-in, no longer holds it. An empty watchlist, tracked series or watch history says so.
 */
@RunWith(RobolectricTestRunner::class)
class WatchlistFragmentTest : TvProgramTest() {
    @Test
    fun showsTheWatchlistAndRemovesALongPressedItemAfterConfirmation() {
        val activity = startOnTheDashboard()
        postAsProfile("watchlist/s2-season1-e1")
        postAsProfile("watchlist/s3-season1-e4")
        activity.openMenu(MenuItem.watchlistItem)
        fun grid() = ((activity.currentScreen() as DashboardFragment).mainFragment as? WatchlistFragment)
            ?.childFragmentManager?.fragments?.singleOrNull() as? VerticalGridSupportFragment
        fun shown() = (grid()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<VideoModel>()?.map { it.id } ?: emptyList()
        idleUntil { shown().size == 2 }
        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), shown())
        // The page's title is light on the dark page.
        assertTrue(Color.luminance(grid()!!.titleView.findViewById<TextView>(androidx.leanback.R.id.title_text)!!.currentTextColor) > 0.5)
        // The newest item's card shows its tags as its model holds them.
        fun card() = views(grid()!!.requireView()).filterIsInstance<VerticalGridView>().single().getChildAt(0)
        idleUntil { card() != null }
        val newest = (grid()!!.adapter as ArrayObjectAdapter).get(0) as VideoModel
        val tags = ProgressCardBinding.bind(card())
        assertEquals(tagsOf(newest.tag, newest.availabilityTag), shownTags(tags.tagSecond, tags.tagFirst))

        card().performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shown().size == 1 }

        assertEquals(listOf("s2-season1-e1"), shown())
    }

    /** Ten items fill the first page: the next page, asked for from the last item, is empty, and the ten stay shown. */
    @Test
    fun anEmptyNextPageKeepsTheListShown() {
        val activity = startOnTheDashboard()
        val added = (1..6).map { "s1-season1-e$it" } + (1..4).map { "s1-season2-e$it" }
        added.forEach { postAsProfile("watchlist/$it") }
        activity.openMenu(MenuItem.watchlistItem)
        fun page() = (activity.currentScreen() as DashboardFragment).mainFragment as? WatchlistFragment
        fun grid() = page()?.childFragmentManager?.fragments?.singleOrNull() as? VerticalGridSupportFragment
        fun shown() = (grid()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<VideoModel>()?.map { it.id } ?: emptyList()
        fun firstTile() = grid()?.view?.let { views(it) }?.filterIsInstance<VerticalGridView>()?.singleOrNull()?.getChildAt(0)
        idleUntil { shown().size == 10 && firstTile() != null }
        val loading = mutableListOf<Boolean>()
        ViewModelProvider(activity)[WatchlistViewModel::class.java].loading.observeForever { loading += it }

        firstTile()!!.requestFocus()
        repeat(9) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        idleUntil { true in loading && loading.last() == false }

        assertEquals(added.reversed(), shown())
        assertFalse(page()!!.requireView().requireViewById<TextView>(IdIds.empty_view).isShown)
    }

    /** With nothing on the watchlist, tracked or watched, each of the three list pages says what it would hold. */
    @Test
    fun eachEmptyListPageSaysWhatItHolds() {
        val activity = startOnTheDashboard()
        fun emptyText(page: () -> Fragment?): String? {
            idleUntil { page()?.view?.findViewById<TextView>(IdIds.empty_view)?.isShown == true }
            return page()?.view?.findViewById<TextView>(IdIds.empty_view)?.text?.toString()
        }
        val dashboardPage = { (activity.currentScreen() as? DashboardFragment)?.mainFragment }

        activity.openMenu(MenuItem.watchlistItem)
        val watchlist = emptyText(dashboardPage)
        activity.openMenu(MenuItem.seriesItem)
        val series = emptyText(dashboardPage)
        activity.openMenu(MenuItem.profileItem)
        idleUntil { activity.settingsRow(activity.getString(StringIds2.j0)) != null }
        activity.settingsRow(activity.getString(StringIds2.j0))!!.performClick()
        val history = emptyText { activity.currentScreen() as? WatchHistoryFragment }

        assertEquals(listOf(R.string.no_watchlist_items, R.string.no_tracked_series, R.string.no_watch_history).map(activity::getString),
            listOf(watchlist, series, history))
    }
}

package nl.norvovo.tv.presentation.ui.watchlist

import android.app.AlertDialog
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridView
import app.menu.MenuItem
import app.model.VideoModel
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The watchlist, the dashboard's watchlist entry of the program started from its launcher: its grid shows the
 * stand-in's watchlist, newest first; a long press removes an item after confirmation, and the grid, loaded
 * again from the stand-in, no longer holds it.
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

        views(grid()!!.requireView()).filterIsInstance<VerticalGridView>().single().getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shown().size == 1 }

        assertEquals(listOf("s2-season1-e1"), shown())
    }
}

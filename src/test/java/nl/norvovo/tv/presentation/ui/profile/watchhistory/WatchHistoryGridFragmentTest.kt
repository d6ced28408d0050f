package nl.norvovo.tv.presentation.ui.profile.watchhistory

import android.app.AlertDialog
import android.graphics.Color
import android.view.KeyEvent
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.navigation.Navigation
import app.menu.MenuItem
import app.model.VideoModel
import app.res.IdIds
import app.res.StringIds2
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.player.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.press

/**
 * The watch history, opened from the settings menu of the program started from its launcher: a watched video
 * plays on demand, and a long press removes one at the stand-in after confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class WatchHistoryGridFragmentTest : TvProgramTest() {
    /** Signed in, each of [watched] viewed for a minute, the settings menu's watch history chosen. */
    private fun openWatchHistory(vararg watched: String): InjectActivity {
        val activity = startOnTheDashboard()
        for (id in watched) postAsProfile("progress?contentId=$id&progressSeconds=60")
        activity.openMenu(MenuItem.profileItem)
        val title = activity.getString(StringIds2.j0)
        idleUntil { activity.settingsRow(title) != null }
        activity.settingsRow(title)!!.performClick()
        return activity
    }

    private fun InjectActivity.firstTile() = (currentScreen() as? WatchHistoryFragment)?.view?.let { views(it) }?.filterIsInstance<VerticalGridView>()?.singleOrNull()?.getChildAt(0)

    @Test
    fun aWatchedVideoPlaysOnDemand() {
        val activity = openWatchHistory("s2-season1-e1")
        idleUntil { activity.firstTile() != null }
        activity.firstTile()!!.performClick()
        idleUntil { activity.currentScreen() is PlayerFragment }

        val playConfig = Navigation.findNavController(activity, IdIds.nav_host_fragment).currentBackStackEntry!!.arguments!!.get("playConfig") as PlayConfig
        assertEquals("s2-season1-e1", playConfig.contentId)
        assertNull(playConfig.channelId)
    }

    @Test
    fun showsTheLastViewedAndRemovesALongPressedItemAfterConfirmation() {
        val activity = openWatchHistory("s2-season1-e1", "s3-season1-e4")
        fun grid() = activity.currentScreen()?.childFragmentManager?.fragments?.filterIsInstance<WatchHistoryGridFragment>()?.singleOrNull()
        fun shown() = (grid()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<VideoModel>()?.map { it.id }.orEmpty()
        idleUntil { shown().size == 2 && activity.firstTile() != null }
        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), shown())
        // The page's title is light on the dark page.
        assertTrue(Color.luminance(grid()!!.titleView.findViewById<TextView>(androidx.leanback.R.id.title_text)!!.currentTextColor) > 0.5)

        activity.firstTile()!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shown().size == 1 }

        assertEquals(listOf("s2-season1-e1"), shown())
    }

    @Test
    fun aRemovedItemStaysGoneWhenTheNextPageLoads() {
        // Twelve watched: the first page holds the ten last viewed, the next page what follows.
        val watched = (1..6).map { "s1-season1-e$it" } + (1..6).map { "s1-season2-e$it" }
        val activity = openWatchHistory(*watched.toTypedArray())
        fun grid() = activity.currentScreen()?.childFragmentManager?.fragments?.filterIsInstance<WatchHistoryGridFragment>()?.singleOrNull()
        fun shown() = (grid()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<VideoModel>()?.map { it.id }.orEmpty()
        idleUntil { shown().size == 10 && activity.firstTile() != null }
        assertEquals(watched.reversed().take(10), shown())

        activity.firstTile()!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { shown().size == 9 }
        // Down the list from its first item to its last, which asks for the next page.
        activity.firstTile()!!.requestFocus()
        repeat(shown().size - 1) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        idleUntil { watched.first() in shown() }

        assertFalse(shown().toString(), watched.last() in shown())
    }
}

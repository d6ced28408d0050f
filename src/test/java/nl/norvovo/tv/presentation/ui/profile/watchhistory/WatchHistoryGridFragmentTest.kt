package nl.norvovo.tv.presentation.ui.profile.watchhistory

import androidx.leanback.widget.VerticalGridView
import androidx.navigation.Navigation
import app.menu.MenuItem
import app.res.IdIds
import app.res.StringIds2
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.player.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch history, opened from the settings menu of the program started from its launcher: a watched video plays on demand. */
@RunWith(RobolectricTestRunner::class)
class WatchHistoryGridFragmentTest : TvProgramTest() {
    @Test
    fun aWatchedVideoPlaysOnDemand() {
        val activity = startOnTheDashboard()
        postAsProfile("progress?contentId=s2-season1-e1&progressSeconds=60")
        activity.openMenu(MenuItem.profileItem)
        val title = activity.getString(StringIds2.j0)
        idleUntil { activity.settingsRow(title) != null }

        activity.settingsRow(title)!!.performClick()
        fun grid() = views(activity.window.decorView).filterIsInstance<VerticalGridView>().firstOrNull()?.takeIf { it.childCount > 0 }
        idleUntil { grid() != null }
        grid()!!.getChildAt(0).performClick()
        idleUntil { activity.currentScreen() is PlayerFragment }

        val playConfig = Navigation.findNavController(activity, IdIds.nav_host_fragment).currentBackStackEntry!!.arguments!!.get("playConfig") as PlayConfig
        assertEquals("s2-season1-e1", playConfig.contentId)
        assertNull(playConfig.channelId)
    }
}

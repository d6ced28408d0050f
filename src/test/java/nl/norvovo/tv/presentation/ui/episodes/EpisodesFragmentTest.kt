/*
 * Walks the program from the dashboard to a series' episodes and on to an episode's detail. The
 * series is tracked at the service first, so the series menu's grid has a tile for it. The
 * detail's TertiaryState action opens the EpisodesFragment. Its EpisodeRowsFragment lists one
 * PageRow per season, and its first EpisodesGridFragment holds the first season's VideoModels.
 * Each step waits with idleUntil for the next screen or adapter to fill.
 */
package nl.norvovo.tv.presentation.ui.episodes

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.VerticalGridView
import app.menu.MenuItem
import app.model.VideoModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.choose

/**
 * A series' episodes in the program started from its launcher: the tracked series grid opens the series,
 * its detail's episodes action its episodes, one header per season with the first season's episodes, and an
 * episode chosen opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodesFragmentTest : TvProgramTest() {
    @Test
    fun oneHeaderPerSeasonAndAChosenEpisodeOpensItsDetail() {
        val activity = startOnTheDashboard()
        // Tracks series s1 for the profile, so the series grid opened next has a tile to click.
        postAsProfile("trackedseries/s1")
        activity.openMenu(MenuItem.seriesItem)
        fun tile() = views(activity.window.decorView).filterIsInstance<VerticalGridView>().firstOrNull()?.getChildAt(0)
        idleUntil { tile() != null }
        tile()!!.performClick()
        idleUntil { activity.currentScreen() is DetailFragment }
        (activity.currentScreen() as DetailFragment).choose(DetailButtonState.TertiaryState)
        idleUntil { activity.currentScreen() is EpisodesFragment }

        val screen = activity.currentScreen() as EpisodesFragment
        fun rows() = screen.childFragmentManager.fragments.filterIsInstance<EpisodeRowsFragment>().singleOrNull()
        idleUntil { (rows()?.adapter?.size() ?: 0) > 0 }
        // Every row is expected to be a PageRow; its header names the season.
        val headers = (0 until rows()!!.adapter.size()).map { (rows()!!.adapter.get(it) as PageRow).headerItem.name }
        assertEquals(listOf("Seizoen 1", "Seizoen 2", "Seizoen 3"), headers)

        fun episodes() = rows()!!.childFragmentManager.fragments.filterIsInstance<EpisodesGridFragment>().firstOrNull()
        // Empty until the grid fragment and its ArrayObjectAdapter exist, so the wait below keeps
        // polling.
        fun shown() = (episodes()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<Any>()?.filterIsInstance<VideoModel>().orEmpty()
        fun firstTile() = episodes()?.view?.let { views(it) }?.filterIsInstance<VerticalGridView>()?.singleOrNull()?.getChildAt(0)
        idleUntil { shown().isNotEmpty() && firstTile() != null }
        assertEquals("s1-season1-e1", shown().first().id)

        firstTile()!!.performClick()
        idleUntil { activity.currentScreen() is DetailFragment }
        // The episode's detail gets its episode through the PlayConfig argument, whose contentId
        // must be the first tile's episode, s1-season1-e1.
        assertEquals("s1-season1-e1", (activity.currentScreen()!!.requireArguments().get("playConfig") as PlayConfig).contentId)
    }
}

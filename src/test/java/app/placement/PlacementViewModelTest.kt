/*
 * Signs in as profile p1 against a local NorvovoServer and builds the grid view model from
 * TvComponents over a Robolectric FragmentActivity. It drives the view model with
 * setPlacementConfig and setSortOption and reads series titles from uiState. The server is
 * started, and norvovo.api set, when the instance is created; tearDown undoes both.
 */
package app.placement

import androidx.fragment.app.FragmentActivity
import app.components.SortOption
import app.explore.state.ContentSeriesModel
import app.listing.ItemTileListRow
import app.listing.LoadResult
import app.listing.PageState
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.NorvovoServer
import testsupport.signInAsProfile
import testsupport.idleUntil

/**
 * Sort rule: a component's page (a row's "show more") opens sorted by the component's first
 * option; choosing another option reloads the grid in that order, and choosing the first again
 * restores it.
 */
@RunWith(RobolectricTestRunner::class)
class PlacementViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun anotherSortOptionReordersTheComponentsGrid() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        signInAsProfile(app, url, "p1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = TvComponents.createFactory().create(app, activity).gridViewModel as PlacementViewModel
        // grid() unwraps uiState down to the item list. It returns null at any level that is not
        // yet a success, and also while the data is flagged as cached, so the waits see only
        // freshly loaded grids. Each item is cast to ContentSeriesModel.
        fun grid() = (((viewModel.uiState.value as? PageState.Success)?.grid?.data as? LoadResult.Success)?.data as? ItemTileListRow.ItemTileListData)
            ?.takeUnless { it.isCached }?.items?.map { (it as ContentSeriesModel).seriesModel.title }

        viewModel.setPlacementConfig(PlacementConfig.OpenComponentPage("channel-c2"))
        idleUntil { grid() != null }
        // The opening order matches the A-Z result below, which fits title ascending being the
        // component's first option.
        assertEquals(listOf("De Noordzee", "Koken met Karel"), grid())

        viewModel.setSortOption(SortOption("date", "Nieuwste", "desc"))
        // The wait is for the exact new order, because the previous grid can still be in uiState
        // right after setSortOption returns.
        idleUntil { grid() == listOf("Koken met Karel", "De Noordzee") }
        viewModel.setSortOption(SortOption("title", "A-Z", "asc"))
        idleUntil { grid() == listOf("De Noordzee", "Koken met Karel") }
    }

}

/*
 * Signs in through the app's own component, builds the TV home graph from it and loads the home
 * placements. It then loads the first series-list row through the graph's series factory. The row
 * reports through callbacks that collect effects and row updates into lists, so the test reads the
 * loading state first, the loaded series last, and the navigation that a tile click posts.
 */
package series.row

import app.auth4.AuthChain
import app.component.ContentType
import app.navigation.NavigationCommand
import app.series4.DynamicSeriesModel
import app.series4.SeriesData
import app.series4.SeriesDisplay
import app.ui.state.LabeledItem
import app.ui.state.LoadState
import app.ui.state.UiEffect
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvHomeGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Result
import server.NorvovoServer

/** The home page's components come from the stand-in, and a channel's series row (its loader from the TV home graph) shows that channel's series; a tile opens the series. */
@RunWith(RobolectricTestRunner::class)
class SeriesRowSourceTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("home-rows-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun channelRowShowsItsSeriesAndATileOpensTheSeries() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        // There is no @Config here, so Robolectric builds the application named in the manifest;
        // the cast to App depends on that.
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        // The grant goes into the app component's cache, not into auth.cache, because the graph is
        // built from this component.
        app.authCache().store(AuthCustomerGrant(null, grant))
        val graph = TvHomeGraph(TvAuthGraph(app))

        val components = (graph.placementRows().loadItems(null) as Result.Success).value
        assertEquals(
            listOf(ContentType.LIVE, ContentType.CONTINUE_WATCHING, ContentType.WATCH_LIST, ContentType.NEW_IN_TRACKED_SERIES, ContentType.TRACKED_SERIES, ContentType.EDITORIAL, ContentType.CONTENT_PROVIDERS, ContentType.SERIES_LIST, ContentType.SERIES_LIST),
            components.map { it.type },
        )
        // first picks the earlier of the two series-list rows.
        val channelRow = components.first { it.type == ContentType.SERIES_LIST }
        val rows = mutableListOf<LabeledItem>()
        val effects = mutableListOf<UiEffect>()
        // Unconfined runs the loader's coroutine on the calling thread up to its first suspension.
        // The third callback is left empty.
        graph.seriesFactory().create(channelRow, CoroutineScope(Dispatchers.Unconfined), ContentProviderId.All)
            .load(LabeledItem.SimpleLabeledItem(channelRow.id), { effects += it }, { rows += it }, {})

        // The first update is the loading state with 10. The last update holds the loaded data.
        assertEquals(LoadState.LoadingState2(10), (rows.first() as SeriesDisplay).data)
        val row = rows.last() as SeriesDisplay
        assertEquals("Norvovo 1", row.title)
        val tiles = ((row.data as LoadState.LoadedState).data as SeriesData).items.map { it as DynamicSeriesModel }
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), tiles.map { it.seriesModel.title })
        // Clicking the second tile must post exactly one effect: the navigation to series s4.
        tiles[1].onItemClicked()
        assertEquals(
            NavigationCommand.NavigateDetailFragment(seriesId = "s4"),
            (effects.single() as UiEffect.NavigateEffect.PlainNavigateEffect).navigateEvent,
        )
    }
}

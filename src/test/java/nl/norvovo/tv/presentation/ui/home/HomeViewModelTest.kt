/*
 * Starts the TV home view model against a local server and checks the rows it emits. The test logs
 * in through AuthChain and stores the grant in the app's auth cache. Only then does it build the
 * view model from the app component through the auth and home graphs. Every emitted ListState is
 * recorded, and assertions read only the last one, once three rows have loaded.
 */
package nl.norvovo.tv.presentation.ui.home

import app.auth4.AuthChain
import app.livelist.ListItem
import app.obnodor.ComponentModelList
import app.obnodor.LiveRowDisplay
import app.series4.SeriesData
import app.series4.SeriesDisplay
import app.ui.state.LabeledItem
import app.ui.state.ListState
import app.ui.state.LoadState
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvHomeGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Result
import server.NorvovoServer
import testsupport.idleUntil

/**
 * The home's view model from the TV graph, started as the home starts it, loads the
 * stand-in's home page: the live row with every channel and its programme on air, and a series row
 * per channel with that channel's series.
 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val server = NorvovoServer()
    /**
     * The server's URL reaches the app through this system property; it is set when the test
     * object is built and cleared after each test.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("home-view-model-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun startShowsTheLiveRowAndEachChannelsSeriesRow() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        // The grant is in the cache before the view model is built and started.
        app.authCache().store(AuthCustomerGrant(null, grant))
        val viewModel = TvHomeGraph(TvAuthGraph(app)).homeViewModel()
        val states = mutableListOf<ListState>()
        viewModel.homeDataFlow.observeForever { states += it.placementData }

        viewModel.startUpdates(true)
        // Three rows means the live row plus one series row for each of the two channels the
        // assertions expect; rows still loading do not count.
        idleUntil { rows(states).count { it.loaded } == 3 }

        val rows = rows(states)
        val live = rows.filterIsInstance<LiveRowDisplay>().single()
        val channels = ((live.data as LoadState.LoadedState).data as ComponentModelList).models.filterIsInstance<ListItem.LiveItem>()
        assertEquals(listOf("c1", "c2"), channels.map { it.liveModel.channelId })
        assertTrue(channels.all { it.liveModel.title != null && it.liveModel.dateRange != null })
        // Maps each series row's title to its series titles in order; a repeated row title would
        // keep only its last row.
        val series = rows.filterIsInstance<SeriesDisplay>().associate { row ->
            row.title to ((row.data as LoadState.LoadedState).data as SeriesData).items.map { (it as app.series4.DynamicSeriesModel).seriesModel.title }
        }
        assertEquals(mapOf("Norvovo 1" to listOf("Het Polderhuis", "Stadsdetectives"), "Norvovo 2" to listOf("Koken met Karel", "De Noordzee")), series)
        viewModel.stopUpdates()
    }

    /**
     * An empty list unless the latest state is a ListSuccess, so an earlier success never counts
     * once a later state replaces it.
     */
    private fun rows(states: List<ListState>) = (states.lastOrNull() as? ListState.ListSuccess)?.rows.orEmpty()

    /**
     * True only for a live or series row whose data has loaded; any other row type never counts.
     */
    private val LabeledItem.loaded
        get() = (this as? LiveRowDisplay)?.data is LoadState.LoadedState || (this as? SeriesDisplay)?.data is LoadState.LoadedState

}

/*
 * Takes a DetailViewModel from the TV dependency graph, signed in as profile p1 against the
 * NorvovoServer, and checks three things: its content state, its button list and the watchlist
 * round trip. Content states from eventsFlow are appended to a list, while each uiState emission
 * replaces the whole button list. initialize() starts loading one video id. The test waits until
 * buttons arrive, asserts them, calls onAddToWatchlist() and waits for the remove button to
 * appear.
 */
package detail

import app.overview.model.ContentState
import app.overview.model.DetailModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.NorvovoServer
import testsupport.signInAsProfile
import testsupport.idleUntil

/**
 * The detail of one video (the content branch, beside the series one the screen test takes), from the TV
 * graph: its play and watchlist buttons, and adding it to the watchlist at the stand-in turns the button.
 */
@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {
    private val server = NorvovoServer()
    /**
     * Started while the test object is built, so the property is set before sign-in; tearDown
     * clears it.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aVideoOffersPlayAndWatchlistAndAddingItReachesTheStandIn() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        signInAsProfile(app, url, "p1")
        // The activity goes through setup() before it hosts the graph's view models.
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val viewModel = TvComponents.createFactory().create(app, activity).detailViewModel() as DetailViewModel
        val states = mutableListOf<ContentState>()
        viewModel.eventsFlow.observeForever { states += it }
        var actions = emptyList<DetailButtonState>()
        // Each emission replaces the list, so actions always holds the latest set of buttons.
        viewModel.uiState.observeForever { actions = it.toList() }

        viewModel.initialize(PlayConfig.createForContent("s1-season1-e1"), null, null)
        idleUntil { actions.isNotEmpty() }

        assertEquals("Het Polderhuis", ((states.last() as ContentState.SuccessState).model as DetailModel.ContentDetailModel).title)
        // Only the first two buttons are checked: the quaternary button, then the add-to-watchlist
        // button with true.
        assertEquals(listOf(DetailButtonState.QuaternaryState, DetailButtonState.WatchlistAddState(true)), actions.take(2))

        viewModel.onAddToWatchlist()
        idleUntil { DetailButtonState.WatchlistRemoveState(true) in actions }
        // Repeats the condition that was waited for as an assertion, so a wait that ended without
        // it fails here.
        assertTrue(DetailButtonState.WatchlistRemoveState(true) in actions)
    }

}

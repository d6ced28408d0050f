package nl.norvovo.tv.presentation.ui.overview

import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import app.auth4.AuthChain
import app.navigation.NavigationCommand
import app.res.MainDirections
import app.series4.DynamicSeriesModel
import app.series4.SeriesDisplay
import app.ui.state.ListState
import app.ui.state.LoadState
import app.ui.state.UiEffect
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.app.di.tv.TvHomeGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Result
import server.NorvovoServer
import testsupport.idleUntil

/**
 * On the home a channel's series row asks for its "see all" page; the page it names, opened
 * with the graph's view model, shows that row's series in its grid.
 */
@RunWith(RobolectricTestRunner::class)
class MellaVoFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("mella-vo-fragment-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun seeAllOnAHomeRowShowsThatRowsSeries() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, grant))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        val home = TvHomeGraph(TvAuthGraph(app)).homeViewModel()
        val states = mutableListOf<ListState>()
        val effects = mutableListOf<UiEffect>()
        home.homeDataFlow.observeForever { states += it.placementData }
        home.rowsFlow.observeForever { effects += it }
        home.startUpdates(true)
        fun row() = ((states.lastOrNull() as? ListState.ListSuccess)?.rows.orEmpty()).filterIsInstance<SeriesDisplay>()
            .firstOrNull { it.title == "Norvovo 1" && it.data is LoadState.LoadedState }
        idleUntil { row() != null }
        row()!!.onShowAllButtonClicked!!()
        idleUntil { effects.any { it is UiEffect.NavigateEffect.PlainNavigateEffect } }
        home.stopUpdates()
        val open = effects.filterIsInstance<UiEffect.NavigateEffect.PlainNavigateEffect>().single().navigateEvent as NavigationCommand.NavigateMellaVoFragment

        val page = MellaVoFragment().apply { arguments = MainDirections.mellaVoAction(open.component, open.contentProviderId).arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        fun shown() = (page.childFragmentManager.fragments.firstOrNull() as? VerticalGridSupportFragment)?.adapter
            ?.let { (it as ArrayObjectAdapter).unmodifiableList<DynamicSeriesModel>().map { tile -> tile.seriesModel.title } }
        idleUntil { !shown().isNullOrEmpty() }

        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), shown())
    }

}

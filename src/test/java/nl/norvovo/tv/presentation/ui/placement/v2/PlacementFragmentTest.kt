package nl.norvovo.tv.presentation.ui.placement.v2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.explore.state.ExploreUiState
import app.listing.PageState
import app.listing.PlacementRow
import app.listing.RowAction
import app.navigation.NavigationCommand
import app.res.MainDirections
import app.search.searchViewModel
import app.ui.event.ScreenEvent
import component.ComponentHolder
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.NorvovoServer
import testsupport.signInAsProfile

/**
 * A category of the v2 search's explore page ("Norvovo 2", a channel) opens the TV graph's placement
 * destination; the page shows the channel's header, its series and the genre filters from the stand-in,
 * and choosing a genre narrows the page to that genre's series.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumenting a package of its own makes one): after the search screen's test in the same
// sandbox, the page's filter row did not come.
@Config(qualifiers = "w1920dp-h1080dp", instrumentedPackages = ["app.placement"])
class PlacementFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun aSearchCategoryOpensItsPlacementPageAndAGenreNarrowsIt() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        signInAsProfile(app, url, "p1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        // The search's explore page: its categories row, one tile per channel page.
        val search = ComponentHolder.searchViewModel(activity)
        val events = mutableListOf<ScreenEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { search.screenEvents.collect { events += it } }
        search.initialize()
        fun categories() = ((search.uiState.value as? ExploreUiState)?.placementDisplay as? PageState.Success)?.rows?.filterIsInstance<PlacementRow>()?.firstOrNull()
        idleUntil { categories() != null }
        val row = categories()!!
        row.onItemClick(row.items.single { it.title == "Norvovo 2" })
        idleUntil { events.isNotEmpty() }
        val open = ((events.single() as ScreenEvent.ItemContentEvent).event as RowAction.NavigableRowAction.Plain).navigateEvent
        assertEquals(NavigationCommand.NavigatePlacementFragment(PlacementConfig.OpenPlacementPage("rtl")), open)

        // MainActivity's answer to the command: the graph's placement destination.
        val directions = MainDirections.placementAction((open as NavigationCommand.NavigatePlacementFragment).placementConfig)
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        navController.navigate(directions)
        assertEquals(R.id.placementFragment, navController.currentDestination?.id)

        val page = PlacementFragment().apply { arguments = directions.arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val compose = page.requireView().findViewById<ViewGroup>(R.id.compose_view)!!
        // The lazy rows and grid compose their items when measured: the page is laid out as a TV screen before each look.
        fun nodes() = page.requireView().run {
            measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1920, 1080)
            (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        }
        fun texts() = nodes().mapNotNull { it.text() }
        idleUntil { "Koken met Karel" in texts() && "Natuur" in texts() }
        assertTrue(texts().containsAll(listOf("Norvovo 2", "Koken met Karel", "De Noordzee", "Documentaire", "Koken", "Natuur")))

        val natuur = nodes().first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { it.text() == "Natuur" } }
        natuur.config[SemanticsActions.OnClick].action!!.invoke()
        // The rows above stay; the genre's series follow its title at the page's end.
        fun narrowed() = texts().let { it.drop(it.lastIndexOf("Natuur") + 1) }
        idleUntil { "De Noordzee" in narrowed() }
        assertTrue("Koken met Karel" !in narrowed())
    }

    /** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}

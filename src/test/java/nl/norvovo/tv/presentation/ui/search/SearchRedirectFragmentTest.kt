package nl.norvovo.tv.presentation.ui.search

import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SearchOrbView
import app.explore.state.ContentSeriesModel
import app.explore.state.ContentVideoModel
import app.explore.state.FilteredSearchUiState
import app.explore.state.SearchResultsUiState
import app.search.SearchComposeFragment
import app.search.searchViewModel
import component.ComponentHolder
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search3.SearchFilterType
import java.time.Duration
import testsupport.press

/**
 * The dashboard's search button in the program started from its launcher: for an adult profile, whose
 * search_results_v2 flag the stand-in serves on, it shows the v2 search, which finds the stand-in's series
 * for a term typed in its search bar and suggests series for a typed part; choosing one opens that series'
 * detail. (A child's v1 search is tv.search.SearchFragmentTest.)
 */
@RunWith(RobolectricTestRunner::class)
class SearchRedirectFragmentTest : TvProgramTest() {
    /** The adult's search, opened by the dashboard's search button, with [term] typed in its search bar. */
    private fun searchFromTheDashboard(term: String): InjectActivity {
        val activity = startOnTheDashboard()
        views(activity.window.decorView).filterIsInstance<SearchOrbView>().single().performClick()
        fun search() = (activity.currentScreen() as? SearchRedirectFragment)?.childFragmentManager?.fragments?.filterIsInstance<SearchComposeFragment>()?.singleOrNull()
        idleUntil { search()?.view != null }
        search()!!.requireView().findViewById<SearchBar>(R.id.search_bar)!!.setSearchQuery(term)
        return activity
    }

    @Test
    fun theV2SearchShowsTheStandInsSeriesForATypedTerm() {
        val activity = searchFromTheDashboard("drama")
        val viewModel = ComponentHolder.searchViewModel(activity)
        fun results() = ((viewModel.uiState.value as? FilteredSearchUiState)?.searchResultsUiState as? SearchResultsUiState.Success)?.models
        idleUntil { results() != null }
        val cards = results()!!.map { it as ContentSeriesModel }
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), cards.map { it.seriesModel.title })
        // The D-pad moves from the search bar down into the results below it.
        val screen = activity.currentScreen()!!.childFragmentManager.fragments.single().requireView()
        val orb = screen.findViewById<View>(androidx.leanback.R.id.lb_search_bar_speech_orb)!!
        val below = orb.focusSearch(View.FOCUS_DOWN)
        assertTrue(generateSequence(below) { it.parent as? View }.any { it.id == R.id.compose_view })
        // The microphone button, grown about its centre while it has the focus, is drawn whole: within the window and each holder clipped to its bounds.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val orbTop = top(orb.parent as View) + orb.top + orb.height / 2f * (1 - orb.scaleY)
        val clips = generateSequence(orb.parent as View) { it.parent as? View }.filter { (it.parent as? ViewGroup)?.clipChildren != false }
        assertTrue("$orbTop", orb.isFocused && orb.scaleY > 1.1f &&
            clips.all { top(it) <= orbTop && orbTop + orb.height * orb.scaleY <= top(it) + it.height })

        cards[1].onItemClicked()
        idleUntil { activity.currentScreen() is DetailFragment }
        assertEquals(cards[1].seriesModel.id, activity.currentScreen()!!.requireArguments().getString("seriesId"))
    }

    /** The episodes filter, chosen with the remote below the search bar, shows each episode found with its airing's date and time and its length. */
    @Test
    fun theEpisodesFilterShowsEachEpisodesAiringDateAndTime() {
        val activity = searchFromTheDashboard("polderhuis aflevering 2")
        val viewModel = ComponentHolder.searchViewModel(activity)
        fun state() = viewModel.uiState.value as? FilteredSearchUiState
        idleUntil { state()?.filters != null }
        // The filters held by the state are drawn at the next frames, before the remote can reach them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Down from the search bar to the filters, right to the episodes, OK.
        listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).forEach { activity.press(it) }
        fun cards() = (state()?.searchResultsUiState as? SearchResultsUiState.Success)?.models?.filterIsInstance<ContentVideoModel>()
            ?.takeIf { state()?.searchFilterType == SearchFilterType.EPISODES }
        idleUntil { !cards().isNullOrEmpty() }

        val aired = server.series.flatMap { s -> s.seasons.flatMap { it.videos } }.filter { it.title == "Het Polderhuis, aflevering 2" }
            .associate { it.id to it.broadcastedAt.toLocalTime().toString() }
        assertEquals(aired.keys, cards()!!.map { it.videoModel.id }.toSet())
        cards()!!.forEach { card ->
            val parts = card.videoModel.extra.split("·").map { it.trim() }
            assertTrue(card.videoModel.extra, parts.size == 3 && parts.none { it.isEmpty() } && parts[1] == aired[card.videoModel.id])
        }

        // Back to the explore rows, which, laid out as a frame lays them out, open the categories tooltip, and the term again:
        // the tooltip lies whole on the screen, clear of the sort button at the filter row's end.
        val bar = activity.findViewById<SearchBar>(R.id.search_bar)!!
        val tooltip = activity.findViewById<View>(R.id.right_blocker)!!
        fun laidOut() = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().onEach { it.measureAndLayoutForTest() }
        val sortLabel = state()!!.sortOptionSelectorData!!.currentSortOption.name
        bar.setSearchQuery("")
        idleUntil { laidOut(); tooltip.isShown }
        bar.setSearchQuery("polderhuis aflevering 2")
        fun sort() = laidOut().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .singleOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == sortLabel }?.boundsInWindow
        idleUntil { tooltip.height > 0 && sort() != null }
        val tip = IntArray(2).also { tooltip.getLocationInWindow(it) }.let { (x, y) -> Rect(x, y, x + tooltip.width, y + tooltip.height) }
        val sort = sort()!!
        assertTrue("$tip $sort", tooltip.isShown && tip.height() > 0 && Rect(0, 0, tooltip.rootView.width, tooltip.rootView.height).contains(tip) &&
            !tip.intersects(sort.left.toInt(), sort.top.toInt(), sort.right.toInt(), sort.bottom.toInt()))
    }

    /** The search suggests series for a typed part: the chip draws it between the text before and the rest. */
    @Test
    fun aSuggestionHoldsTheTypedPartBetweenTheTextBeforeAndTheRest() {
        val activity = searchFromTheDashboard("sta")
        val viewModel = ComponentHolder.searchViewModel(activity)
        fun suggestions() = (viewModel.uiState.value as? FilteredSearchUiState)?.searchSuggestions
        idleUntil { !suggestions().isNullOrEmpty() }

        val chip = suggestions()!!.single() as search2.SuggestionModel
        assertEquals("Stadsdetectives", chip.completeSearch)
        // The chip draws contentBefore, then contentAfter emphasised, then match.
        assertEquals(listOf("", "Sta", "dsdetectives"), listOf(chip.contentBefore, chip.contentAfter, chip.match))
    }
}

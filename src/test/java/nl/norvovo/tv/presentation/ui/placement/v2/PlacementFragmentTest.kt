package nl.norvovo.tv.presentation.ui.placement.v2

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.res.StringIds2
import app.search.SearchComposeFragment
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardTitleView
import nl.norvovo.tv.presentation.ui.search.SearchRedirectFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.press
import ui.binding.SearchOrbBinding

/**
 * A category of the search's explore page ("Norvovo 2", a channel), opened by the dashboard's search
 * button, opens its placement page with the channel's header, its series and the genre filters from the
 * stand-in; choosing a genre narrows the page to that genre's series.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class PlacementFragmentTest : TvProgramTest() {
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** The compose nodes of [screen]: its lazy rows and grid compose their items when measured, so it is laid out anew as the TV's screen first. */
    private fun nodes(screen: View) = screen.run {
        views(this).forEach { it.forceLayout() }
        measure(View.MeasureSpec.makeMeasureSpec(rootView.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rootView.height, View.MeasureSpec.EXACTLY))
        layout(0, 0, rootView.width, rootView.height)
        (findViewById<ViewGroup>(R.id.compose_view)?.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.all().orEmpty()
    }

    private fun texts(screen: View) = nodes(screen).mapNotNull { it.text() }

    /** Clicks the clickable node of [screen] that shows [text]. */
    private fun click(screen: View, text: String) = nodes(screen)
        .first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { it.text() == text } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /** Opens the placement page of the explore page's "Norvovo 2" category from the dashboard's search button. */
    private fun openNorvovo2Page(activity: InjectActivity): View {
        SearchOrbBinding.bind((activity.currentScreen() as DashboardFragment).titleView as DashboardTitleView).searchOrb.performClick()
        fun search() = (activity.currentScreen() as? SearchRedirectFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<SearchComposeFragment>()?.singleOrNull()?.view
        idleUntil { search()?.let { "Norvovo 2" in texts(it) } == true }
        click(search()!!, "Norvovo 2")
        idleUntil { activity.currentScreen() is PlacementFragment }
        return activity.currentScreen()!!.requireView()
    }

    @Test
    fun aSearchCategoryOpensItsPlacementPageAndAGenreNarrowsIt() {
        val activity = startOnTheDashboard()
        val page = openNorvovo2Page(activity)
        idleUntil { texts(page).containsAll(listOf("Koken met Karel", "Natuur")) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Norvovo 2", "Koken met Karel", "De Noordzee", "Documentaire", "Koken", "Natuur")))

        click(page, "Natuur")
        // The rows above stay; the genre's series follow its title at the page's end.
        fun narrowed() = texts(page).let { it.drop(it.lastIndexOf("Natuur") + 1) }
        idleUntil { "De Noordzee" in narrowed() }
        assertTrue(narrowed().toString(), "De Noordzee" in narrowed() && "Koken met Karel" !in narrowed())
    }

    /**
     * On a screen that shows part of the page, DOWN moves row by row to its last row, the genre filters, which the page scrolls
     * into view; OK on a genre shows its series below them on screen, UP shows the focused poster of the row above whole
     * above the genre's title, and DOWN reaches its tile.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp")
    fun downReachesTheGenreFiltersOnScreen() {
        val activity = startOnTheDashboard()
        val page = openNorvovo2Page(activity)
        val genres = server.series.flatMap { it.genres }.toSet()
        idleUntil { texts(page).containsAll(genres) }
        fun focused() = nodes(page).single { it.config.getOrNull(SemanticsProperties.Focused) == true }
        val filter = generateSequence { activity.press(KeyEvent.KEYCODE_DPAD_DOWN); focused() }.take(6)
            .first { node -> node.all().any { it.text() in genres } }
        fun SemanticsNode.onScreen() = positionInRoot.y >= 0 && positionInRoot.y + size.height <= page.rootView.height
        assertTrue(filter.positionInRoot.toString(), filter.onScreen())

        // RIGHT to a genre of the channel's own series, then OK on it.
        val channel = server.channels.single { it.title == "Norvovo 2" }.series
        val chip = generateSequence(filter) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT); focused() }.take(genres.size)
            .first { node -> node.all().any { text -> channel.any { text.text() in it.genres } } }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val genre = chip.all().firstNotNullOf { it.text() }
        val series = channel.filter { genre in it.genres }.map { it.title }
        idleUntil { texts(page).let { it.drop(it.lastIndexOf(genre) + 1) }.any { it in series } }
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        val poster = focused()
        val title = nodes(page).last { it.text() == genre }.boundsInRoot
        assertTrue("${poster.boundsInRoot} $title", poster.boundsInRoot.height == poster.size.height.toFloat() && poster.boundsInRoot.bottom <= title.top && title.bottom <= page.rootView.height)
        val tile = generateSequence { activity.press(KeyEvent.KEYCODE_DPAD_DOWN); focused() }.take(4)
            .first { node -> node.all().any { it.text() in series } }
        // The grid below the rows keeps the focused tile's upper half at least on screen.
        assertTrue(tile.positionInRoot.toString(), tile.positionInRoot.y >= 0 && tile.positionInRoot.y + tile.size.height / 2 <= page.rootView.height)
    }

    /**
     * The channel's "Gemist" row holds more than a page: its "show more" opens the row's component page. Back on the
     * page, the "show more" has focus again, inside the page, and the remote moves on from it.
     */
    @Test
    fun aRowOfMoreThanAPageOpensItsComponentPage() {
        val activity = startOnTheDashboard()
        val page = openNorvovo2Page(activity)
        val showMore = activity.getString(StringIds2.show_more)
        idleUntil { texts(page).any { it.startsWith("Koken met Karel, aflevering") } }
        // Moves along each row to its end, where a row of more than a page offers "show more".
        nodes(page).filter { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
            .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(100_000f, 0f) }
        idleUntil { showMore in texts(page) }
        click(page, showMore)

        idleUntil { activity.currentScreen().let { it is PlacementFragment && it.view != page } }
        val component = activity.currentScreen()!!.requireView()
        idleUntil { texts(component).let { "Gemist" in it && it.any { text -> text.startsWith("Koken met Karel, aflevering") } } }
        assertTrue(texts(component).toString(), showMore !in texts(component))

        activity.press(KeyEvent.KEYCODE_BACK)
        idleUntil { activity.currentScreen().let { it is PlacementFragment && it.view != null && it.view != component } }
        val back = activity.currentScreen()!!.requireView()
        fun focused() = nodes(back).singleOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }?.all()?.mapNotNull { it.text() }
        idleUntil { focused() == listOf(showMore) }
        val view = activity.window.decorView.findFocus()
        assertTrue("$view", generateSequence(view) { it.parent as? View }.any { it === back } && focused() == listOf(showMore))
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue("${focused()}", focused().orEmpty().isNotEmpty() && focused() != listOf(showMore))
    }
}

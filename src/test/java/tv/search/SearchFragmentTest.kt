package tv.search

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SearchEditText
import androidx.leanback.widget.SearchOrbView
import app.broadcast.NotificationDisplay
import app.model.VideoModel
import app.profile.ProfileType
import app.res.StringIds2
import app.series.SeriesModel
import app.tile.presenter.XmlTilePresenter
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.detail.DetailFragment
import nl.norvovo.tv.presentation.ui.search.SearchRedirectFragment
import nl.norvovo.tv.presentation.ui.search.v1.view.SearchSeriesTileView
import nl.norvovo.tv.presentation.ui.search.v1.view.SearchTileLayout
import nl.norvovo.tv.presentation.ui.search.v1.view.SearchTileView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.press

/**
 * The TV search (v1), as a child's profile gets it from the dashboard's search button in the program started
 * from its launcher: a typed query shows, after the typing pause, the stand-in's series row, then its video
 * rows of three, the remote's focused tile grown, each image box with the placeholder; a series opens its detail.
 * Nothing found shows the empty tile, which says so, a failed search the error notice.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest : TvProgramTest() {
    /** The child's search, opened by the dashboard's search button. */
    private fun openSearch(): Pair<InjectActivity, SearchFragment> {
        val activity = startOnTheDashboard("p2", ProfileType.CHILD_MEDIUM)
        views(activity.window.decorView).filterIsInstance<SearchOrbView>().single().performClick()
        fun search() = (activity.currentScreen() as? SearchRedirectFragment)?.childFragmentManager?.fragments?.filterIsInstance<SearchFragment>()?.singleOrNull()
        idleUntil { search()?.view != null }
        return activity to search()!!
    }

    /** Types [query] and waits for the rows it shows once [shown] holds for them. */
    private fun InjectActivity.type(search: SearchFragment, query: String, shown: (List<ListRow>) -> Boolean): List<ListRow> {
        findViewById<SearchEditText>(androidx.leanback.R.id.lb_search_text_editor)!!.setText(query)
        val adapter = search.resultsAdapter as ArrayObjectAdapter
        fun rows() = (0 until adapter.size()).map { adapter.get(it) as ListRow }
        idleUntil { rows().isNotEmpty() && shown(rows()) }
        return rows()
    }

    private fun items(row: ListRow) = (0 until row.adapter.size()).map { row.adapter.get(it) }

    @Test
    fun aQueryShowsTheSeriesRowThenTheVideoRowsAndASeriesOpensItsDetail() {
        val (activity, search) = openSearch()
        val shown = activity.type(search, "polderhuis") { rows -> items(rows.first()).firstOrNull() is SeriesModel }

        val series = shown.first()
        assertEquals(activity.getString(StringIds2.seriesHeader), series.headerItem.name)
        val hit = items(series).single() as SeriesModel
        val episodes = server.series.single { it.title == "Het Polderhuis" }.seasons.sumOf { it.videos.size }
        assertEquals(listOf("Het Polderhuis", activity.resources.getQuantityString(R.plurals.searchEpisodeCount, episodes, episodes)), listOf(hit.title, hit.episodeCountText))
        val videoRows = shown.drop(1)
        assertEquals(activity.getString(StringIds2.episodesHeader), videoRows.first().headerItem.name)
        assertTrue(videoRows.drop(1).all { it.headerItem == null })
        assertTrue(videoRows.dropLast(1).all { items(it).size == 3 })
        assertTrue(videoRows.flatMap { items(it) }.all { (it as VideoModel).title.startsWith("Het Polderhuis, aflevering") })

        // The remote's DOWN from the search bar reaches the series, then the first video row: the focused tile grows as
        // the home rows' focused card does, beside its neighbours; each image box holds the rows' placeholder meanwhile.
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        // Per tile: focused, and grown (the row zooms the tile's item view, the frame around it).
        fun tiles() = views(activity.window.decorView).filterIsInstance<SearchTileView>().map { it.isFocused to ((it.parent as View).scaleX > 1.1f) }
        idleUntil { tiles().any { (focused, grown) -> focused && grown } }
        assertTrue(tiles().toString(), tiles().size > 1 && tiles().all { (focused, grown) -> focused == grown })
        val boxes = views(activity.window.decorView).filterIsInstance<ImageView>().filter { it.parent is SearchTileLayout }
        assertTrue(boxes.isNotEmpty() && boxes.all { it.drawable != null })
        // UP from the first result row, the series, reaches the search bar, where the query can be changed.
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_UP) }
        assertTrue(activity.findViewById<SearchBar>(androidx.leanback.R.id.lb_search_bar)!!.hasFocus())

        idleUntil { views(activity.window.decorView).any { it is SearchSeriesTileView } }
        views(activity.window.decorView).filterIsInstance<SearchSeriesTileView>().first().performClick()
        idleUntil { activity.currentScreen() is DetailFragment }
        assertEquals(hit.id, activity.currentScreen()!!.requireArguments().getString("seriesId"))
    }

    @Test
    fun nothingFoundShowsTheEmptyTileAndAFailedSearchTheErrorNotice() {
        val (activity, search) = openSearch()
        val empty = activity.type(search, "onvindbaar") { rows -> rows.single().adapter.presenterSelector.getPresenter(Any()) is XmlTilePresenter }
        assertTrue(empty.single().adapter.presenterSelector.getPresenter(Any()) is XmlTilePresenter)
        // The empty tile says in words that nothing was found.
        fun said() = views(activity.window.decorView).any { it.isShown && (it as? TextView)?.text?.toString() == activity.getString(R.string.search_no_results) }
        idleUntil(::said)
        assertTrue(said())

        server.stop()
        val failed = activity.type(search, "polderhuis") { rows -> items(rows.first()).firstOrNull() is NotificationDisplay }
        assertEquals(activity.getString(StringIds2.errorMessage), (items(failed.single()).single() as NotificationDisplay).messageText)
    }
}

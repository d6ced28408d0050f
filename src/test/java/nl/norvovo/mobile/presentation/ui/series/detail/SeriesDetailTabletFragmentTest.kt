package nl.norvovo.mobile.presentation.ui.series.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner

/**
 * Series detail on a tablet: a series tile of the home, on a tablet, shows the tablet series
 * detail with the stand-in's series (its back button and title 16 dp from the edges) and its current
 * season's episodes in a grid of several columns; another season chosen in the selector dialog lists its episodes.
 */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class SeriesDetailTabletFragmentTest : MobileScreenTest() {

    @Test
    fun aSeriesOpensTheTabletDetailWithItsEpisodesGrid() {
        val series = server.series.first { it.seasons.size > 1 }
        val (activity, navController) = launchHome()
        homeTile(activity, series.title).performClick()

        fun view(id: Int): View = activity.requireViewById(id)
        val grid = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        fun titles() = grid()!!.let { list ->
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1280, 20000)
            // Placeholders (while the season loads) have no title.
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.info_title)?.text?.toString() }
        }
        settle {
            navController.currentDestination?.id == R.id.seriesDetailTabletFragment &&
                activity.findViewById<View>(R.id.content)?.visibility == View.VISIBLE && grid() != null && titles().isNotEmpty()
        }
        assertEquals(R.id.seriesDetailTabletFragment, navController.currentDestination?.id)
        assertEquals(series.title, (view(R.id.info_title) as TextView).text.toString())
        val inset = 16 * activity.resources.displayMetrics.density
        val (back, title) = listOf(R.id.back, R.id.info_title).map { IntArray(2).also { at -> view(it).getLocationOnScreen(at) } }
        assertTrue("back at ${back.toList()}, title at ${title.toList()}", minOf(back[0], back[1], title[0]) >= inset)
        assertTrue((grid()!!.layoutManager as GridLayoutManager).spanCount > 1)
        val season = series.seasons.first { s -> s.title == view(R.id.season_selector).requireViewById<TextView>(R.id.title).text.toString() }
        assertEquals(season.videos.map { it.title }, titles())

        // Another season, chosen in the selector dialog, lists its own episodes.
        view(R.id.season_selector).performClick()
        settle { navController.currentDestination?.id == R.id.itemSelectorDialogFragment }
        val other = series.seasons.indexOfFirst { it.id != season.id }
        pickItem(activity, other)
        settle { titles() == series.seasons[other].videos.map { it.title } }
        assertEquals(series.seasons[other].videos.map { it.title }, titles())
    }
}

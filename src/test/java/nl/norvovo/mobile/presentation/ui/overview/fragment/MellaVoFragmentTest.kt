package nl.norvovo.mobile.presentation.ui.overview.fragment

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import fi.SectionModel
import help.HelpViewModel
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.profileTokenAtStandIn
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import player.PlayerViewModel
import testsupport.MobileTestRunner

/**
 * "See all" overviews: a home row's "see all" opens the dynamic overview of that row,
 * which shows the row's title, its count and all its tiles from the stand-in, readable, under a header 16 dp in from
 * the screen's edges with a readable back arrow; a series tile opens
 * the series, a video tile plays the video.
 */
@RunWith(MobileTestRunner::class)
class MellaVoFragmentTest : MobileScreenTest() {

    private fun shown(list: RecyclerView?): List<View> {
        list ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Signs in, chooses the first profile and opens the "see all" of the home row titled [row]. */
    private fun openOverviewOf(row: String): Pair<InjectActivity, NavController> {
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        val home = { shown(activity.findViewById(R.id.recycler)) }
        settle { navController.currentDestination?.id == R.id.homeFragment && home().any { it is SectionModel && it.text == row } }
        val items = home()
        val header = items.indexOfFirst { it is SectionModel && it.text == row }
        items[header + 1].apply { assertEquals(R.id.home_row_more, id) }.performClick()
        settle { navController.currentDestination?.id == R.id.mellaVoFragment && overviewTiles(activity).isNotEmpty() }
        return activity to navController
    }

    private fun overviewTiles(activity: InjectActivity) =
        shown(activity.findViewById(R.id.recycler_view)).filterIsInstance<TextView>().filter { it.id == R.id.home_tile_title }

    @Test
    fun aRowsSeeAllShowsTheRowsTilesAndASeriesTileOpensTheSeries() {
        signInAtStandIn(url)
        val channel = server.channels[0]
        val (activity, navController) = openOverviewOf(channel.title)

        assertEquals(channel.title, activity.requireViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(channel.series.size.toString(), activity.requireViewById<TextView>(R.id.counter_text).text.toString())
        assertEquals(channel.series.map { it.title }, overviewTiles(activity).map { it.text.toString() })
        assertTrue(overviewTiles(activity).all { ColorUtils.calculateContrast(it.currentTextColor, (it.background as ColorDrawable).color) >= 4.5 })
        assertOverviewHeader(activity)

        overviewTiles(activity)[1].performClick()
        settle { navController.currentDestination?.id == R.id.seriesDetailFragment }
        assertEquals(channel.series[1].id, navController.currentBackStackEntry?.arguments?.getString("seriesId"))
    }

    @Test
    fun aVideoTileOfTheOverviewPlaysTheVideo() {
        signInAtStandIn(url)
        val auth = profileTokenAtStandIn(url, "p1")
        OkHttpClient().newCall(Request.Builder().url("$url/watchlist/s2-season1-e3").header("Authorization", "Bearer $auth").post("".toRequestBody()).build()).execute().close()
        val (activity, _) = openOverviewOf("Mijn lijst")

        overviewTiles(activity).single().performClick()
        // The activity's player view model took the video (the mobile player is not in the graph yet).
        assertEquals("s2-season1-e3", ViewModelProvider(activity)[PlayerViewModel::class.java].videoClicks.value)
        assertEquals(listOf("s2-season1-e3"), ViewModelProvider(activity)[HelpViewModel::class.java].list().value)
    }
}

package nl.norvovo.mobile.presentation.ui.series.detail

import ae.VideoDisplayState
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import ji.CarouselModel
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.NorvovoServer
import java.time.LocalDateTime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import seriesdetail.SeriesDetailViewModel
import testsupport.MobileTestRunner

/**
 * Series detail: a series tile of the home opens the series' detail page, which shows the
 * stand-in's series with its seasons and the current season's episodes; another season chosen in
 * the selector lists its episodes, each with its options button, beside the page's back button; the track button follows and stops following the series at the
 * stand-in; a season chosen while the one before it still loads lists its own episodes alone. On a phone the episodes are listed down the page, and scrolled to their end it loads the next page of them.
 * A link to a series the service doesn't know shows the error view.
 */
@RunWith(MobileTestRunner::class)
class SeriesDetailFragmentTest : MobileScreenTest() {

    private fun trackedAtStandIn(): String {
        val auth = (RuntimeEnvironment.getApplication() as App).appComponent().authCache().getAuthProfile()!!.authProfileGrant.accessToken
        return OkHttpClient().newCall(Request.Builder().url("$url/trackedseries").header("Authorization", "Bearer $auth").build()).execute().body!!.string()
    }

    private fun View.laidOut(): View = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    @Test
    fun aSeriesTileOpensTheDetailWithSeasonsEpisodesAndTracking() {
        signInAtStandIn(url)
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()

        fun carousels() = activity.findViewById<RecyclerView>(R.id.recycler)?.let { list ->
            list.laidOut()
            (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<CarouselModel>()
        }.orEmpty()
        settle { navController.currentDestination?.id == R.id.homeFragment && carousels().isNotEmpty() }
        // The first channel's row (after the broadcasters strip): its first tile is one of the stand-in's series.
        val tile = carousels()[1].getChildAt(0) as TextView
        val series = server.series.first { it.title == tile.text.toString().substringBefore('\n') }
        tile.performClick()

        fun view(id: Int): View = activity.requireViewById(id)
        settle { navController.currentDestination?.id == R.id.seriesDetailFragment && activity.findViewById<View>(R.id.content)?.visibility == View.VISIBLE }
        assertEquals(series.title, (view(R.id.info_title) as TextView).text.toString())
        assertEquals(View.VISIBLE, view(R.id.season_selector).visibility)

        val fragment = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        val viewModel = ViewModelProvider(fragment)[SeriesDetailViewModel::class.java]
        fun episodeIds() = (viewModel.episodes.value as? VideoDisplayState.Content)?.items?.map { it.id }
        fun rows() = (view(R.id.epoxy_recycler_view) as RecyclerView).laidOut().let { it as RecyclerView }.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        settle { episodeIds() != null && rows().isNotEmpty() }
        val current = series.seasons.first { season -> episodeIds()!!.all { it.startsWith(season.id) } }
        assertEquals(current.title, (view(R.id.season_selector).requireViewById<TextView>(R.id.title)).text.toString())
        assertEquals(current.videos.map { it.id }, episodeIds())
        assertEquals(current.videos.size, (view(R.id.epoxy_recycler_view) as RecyclerView).adapter!!.itemCount)
        assertEquals(current.videos.first().title, rows().first().requireViewById<TextView>(R.id.info_title).text.toString())
        assertEquals(listOf(activity.getString(R.string.overview_back), activity.getString(R.string.video_row_options)),
            listOf(view(R.id.back_button), rows().first().requireViewById(R.id.video_row_item_options)).map { (it as TextView).text.toString() })

        // Another season, chosen in the selector dialog, lists its own episodes.
        view(R.id.season_selector).performClick()
        settle { navController.currentDestination?.id == R.id.itemSelectorDialogFragment }
        val other = series.seasons.indexOfFirst { it.id != current.id }
        pickItem(activity, other)
        settle { episodeIds()?.firstOrNull()?.startsWith(series.seasons[other].id) == true }
        assertEquals(series.seasons[other].videos.map { it.id }, episodeIds())
        assertEquals(series.seasons[other].title, (view(R.id.season_selector).requireViewById<TextView>(R.id.title)).text.toString())

        // Following the series, then no longer, at the stand-in.
        val trackLabel = { (view(R.id.track_button).requireViewById<TextView>(R.id.text)).text.toString() }
        settle { trackLabel().isNotEmpty() }
        assertEquals(activity.getString(R.string.option_track_series), trackLabel())
        view(R.id.track_button).performClick()
        settle { trackLabel() == activity.getString(R.string.option_untrack_series) }
        assertTrue(trackedAtStandIn().contains("\"${series.id}\""))
        view(R.id.track_button).performClick()
        settle { trackLabel() == activity.getString(R.string.option_track_series) }
        assertTrue(!trackedAtStandIn().contains("\"${series.id}\""))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port")
    fun onAPhoneScrollingToTheEndOfTheEpisodesLoadsTheRestOfALongSeason() {
        // A channel's series with a season of more episodes than a page holds.
        val episodes = (1..14).map { NorvovoServer.Video("s9-season1-e$it", "s9", "s9-season1", it, "De Lange Reeks, aflevering $it", 1500, LocalDateTime.now(server.zone).minusDays(20L - it)) }
        val long = NorvovoServer.Series("s9", "De Lange Reeks", "Een lange reeks.", listOf("Drama"), 2024, listOf(NorvovoServer.Season("s9-season1", "Seizoen 1", episodes)))
        server.series += long
        server.channels += NorvovoServer.Channel("c9", "Norvovo 9", listOf(long), "npo")
        signInAtStandIn(url)
        val activity = manifestActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/series/s9"))).setup().get()
        val fragment = { (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).childFragmentManager.primaryNavigationFragment }
        val loaded = { fragment()?.let { (ViewModelProvider(it)[SeriesDetailViewModel::class.java].episodes.value as? VideoDisplayState.Content)?.items?.size } ?: 0 }
        settle { fragment() is SeriesDetailFragment && loaded() == 10 }

        // Scrolled down to the end, and again as a viewer does until the next page comes.
        val content = activity.requireViewById<NestedScrollView>(R.id.content)
        settle {
            loaded() == 14 || false.also {
                content.scrollTo(0, 0)
                content.scrollTo(0, 100000)
            }
        }
        assertEquals(episodes.map { it.id }, (ViewModelProvider(fragment()!!)[SeriesDetailViewModel::class.java].episodes.value as VideoDisplayState.Content).items.map { it.id })
    }

    /** Lets [pass] of the stand-in's answers through, then holds the others until counted down; [asked] once one is held. */
    private class Hold(private var pass: Int) : CountDownLatch(1) {
        @Volatile var asked = false
        override fun await(timeout: Long, unit: TimeUnit): Boolean {
            if (pass-- > 0) return true
            asked = true
            return super.await(timeout, unit)
        }
    }

    @Test
    fun aSeasonChosenWhileTheLastOneStillLoadsListsItsOwnEpisodesAlone() {
        signInAtStandIn(url)
        val series = server.series.first { it.seasons.size > 1 }
        val activity = manifestActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/series/${series.id}"))).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        settle { host.childFragmentManager.primaryNavigationFragment is SeriesDetailFragment }
        val viewModel = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[SeriesDetailViewModel::class.java]
        fun episodeIds() = (viewModel.episodes.value as? VideoDisplayState.Content)?.items?.map { it.id }
        settle { episodeIds() != null }
        val shown = series.seasons.first { season -> episodeIds()!!.all { it.startsWith(season.id) } }
        fun choose(season: NorvovoServer.Season, before: () -> Unit = {}) {
            activity.requireViewById<View>(R.id.season_selector).performClick()
            settle { host.navController.currentDestination?.id == R.id.itemSelectorDialogFragment }
            before()
            pickItem(activity, series.seasons.indexOf(season))
        }

        // Another season: its episodes come (the time is asked for each), and the watchlist read after them is held while the season shown before is chosen again.
        val other = series.seasons.first { it.id != shown.id }
        val watchlist = Hold(1 + other.videos.size)
        choose(other) { server.holdAnswers = watchlist }
        settle { watchlist.asked }
        choose(shown)
        server.holdAnswers = null
        watchlist.countDown()
        settle { episodeIds()?.any { it.startsWith(shown.id) } == true }
        assertEquals(shown.videos.map { it.id }, episodeIds())
    }

    @Test
    fun aSeriesTheServiceDoesNotKnowShowsTheErrorInsteadOfTheContent() {
        signInAtStandIn(url)
        // The program opened with a link to the series page of a series the service doesn't know.
        val activity = manifestActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/series/no-such-series"))).setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController

        val error = { activity.findViewById<View>(R.id.error_view) }
        settle { navController.currentDestination?.id == R.id.seriesDetailFragment && error()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error()?.visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.content).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.loading_spinner).visibility)
    }
}

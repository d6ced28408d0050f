package nl.norvovo.mobile.presentation.ui.options

import ae.VideoDisplayState
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import ji.CarouselModel
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seriesdetail.SeriesDetailViewModel

/**
 * The kebab sheet offers what the service holds and the program does: "remove from watchlist" for a series' episode on
 * the watchlist (and "add" for one that is not) and share, "stop following" for a followed series found in the search.
 * A share is shared by the screen it was picked on, once.
 */
@RunWith(MobileTestRunner::class)
class OptionsSheetStateTest : MobileScreenTest() {
    private fun RecyclerView.laidOut(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map(::getChildAt)
    }

    private fun sheetFragment(activity: InjectActivity) = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<OptionsDialogFragment>().firstOrNull()

    private fun sheetRows(activity: InjectActivity) = sheetFragment(activity)?.view?.findViewById<RecyclerView>(R.id.options_list)?.laidOut().orEmpty()

    /** From the home, the search's results for "polderhuis" in its list [list], laid out. */
    private fun searchPolderhuis(activity: InjectActivity, navController: NavController, list: Int): List<View> {
        settle { navController.currentDestination?.id == R.id.homeFragment && activity.findViewById<View>(R.id.search_button)?.isVisible == true }
        activity.requireViewById<View>(R.id.search_button).performClick()
        val field = { activity.findViewById<EditText>(R.id.search) }
        settle { navController.currentDestination?.id == R.id.searchRedirectFragment && field() != null }
        field()!!.setText("polderhuis")
        val found = { activity.findViewById<RecyclerView>(list)?.laidOut().orEmpty() }
        settle { found().isNotEmpty() }
        return found()
    }

    /** The labels of the kebab sheet once it shows. */
    private fun sheet(activity: InjectActivity): List<String> {
        settle { sheetRows(activity).isNotEmpty() }
        return sheetRows(activity).map { it.requireViewById<TextView>(R.id.option_label).text.toString() }
    }

    @Test
    fun anEpisodeOffersTheWatchlistChangeThatItsStateAtTheServiceAllows() {
        val (activity, navController) = launchHome()
        // The first channel's row follows the broadcasters strip; its first tile is a series.
        val rows = { activity.findViewById<RecyclerView>(R.id.recycler)?.laidOut().orEmpty().filterIsInstance<CarouselModel>() }
        settle { rows().size > 1 }
        rows()[1].getChildAt(0).performClick()
        val episode = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.takeIf { navController.currentDestination?.id == R.id.seriesDetailFragment }
            ?.laidOut()?.firstOrNull()?.findViewById<View>(R.id.video_row_item_options) }
        settle { episode() != null }
        val detail = ViewModelProvider((activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!)[SeriesDetailViewModel::class.java]

        // Added through the sheet, the episode is on the watchlist at the stand-in: the sheet then offers its removal.
        episode()!!.performClick()
        assertEquals(listOf(R.string.option_add_to_watchlist, R.string.option_share).map(activity::getString), sheet(activity))
        sheetRows(activity).first().performClick()
        settle { (detail.episodes.value as? VideoDisplayState.Content)?.items?.first()?.isOnWatchlist == true && episode() != null }
        episode()!!.performClick()
        assertEquals(activity.getString(R.string.option_remove_from_watchlist), sheet(activity).first())
    }

    @Test
    fun aFollowedSeriesFoundInTheSearchOffersToStopFollowing() {
        // The first search (the one with options for an adult) is the one the service's flags give.
        server.flagsOff += "search_results_v2"
        val (activity, navController) = launchHome()
        // The chosen profile's own follow, as the service keeps it per profile.
        val token = (RuntimeEnvironment.getApplication() as App).appComponent().authCache().getAuthProfile()!!.authProfileGrant.accessToken
        OkHttpClient().newCall(Request.Builder().url("$url/trackedseries/s1").header("Authorization", "Bearer $token").post(ByteArray(0).toRequestBody()).build()).execute().close()
        searchPolderhuis(activity, navController, R.id.series_list)[0].requireViewById<View>(R.id.series_tile_options).performClick()
        assertEquals(activity.getString(R.string.option_untrack_series), sheet(activity).first())
    }

    @Test
    fun aSharedEpisodeIsSharedOnceNotAgainWhenItsSeriesOpensAgain() {
        // The first search, whose results have options.
        server.flagsOff += "search_results_v2"
        val (activity, navController) = launchHome()
        val rows = { activity.findViewById<RecyclerView>(R.id.recycler)?.laidOut().orEmpty().filterIsInstance<CarouselModel>() }
        val episode = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.takeIf { navController.currentDestination?.id == R.id.seriesDetailFragment }
            ?.laidOut()?.firstOrNull()?.findViewById<View>(R.id.video_row_item_options) }
        fun openSeries() {
            settle { navController.currentDestination?.id == R.id.homeFragment && rows().size > 1 }
            rows()[1].getChildAt(0).performClick()
            settle { episode() != null }
        }
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // Share picked in the sheet: the share sheet opens, once.
        fun share() {
            sheet(activity)
            sheetRows(activity).first { it.requireViewById<TextView>(R.id.option_label).text.toString() == activity.getString(R.string.option_share) }.performClick()
            settle { started.peekNextStartedActivity() != null }
            assertEquals(Intent.ACTION_CHOOSER, started.nextStartedActivity.action)
        }
        openSeries()
        episode()!!.performClick()
        share()

        // The series opened again doesn't share the episode again.
        activity.onBackPressedDispatcher.onBackPressed()
        openSeries()
        assertNull(started.nextStartedActivity)

        // A video shared from the search, just after leaving the series, is shared there once, not by the next series.
        activity.onBackPressedDispatcher.onBackPressed()
        searchPolderhuis(activity, navController, R.id.video_list)[0].requireViewById<View>(R.id.video_row_item_options).performClick()
        share()
        activity.onBackPressedDispatcher.onBackPressed()
        openSeries()
        assertNull(started.nextStartedActivity)
    }
}

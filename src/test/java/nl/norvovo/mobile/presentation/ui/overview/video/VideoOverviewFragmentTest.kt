package nl.norvovo.mobile.presentation.ui.overview.video

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.presentation.ui.options.OptionsDialogFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner
import testsupport.signInAsProfile

/**
 * The profile tab's watch history row opens the typed video overview on continue watching: the videos the
 * profile is watching at the stand-in, with the time they have left, under a header 16 dp in from the screen's edges
 * with a readable back arrow, its titles readable on the page in the phone's dark mode too; removing one from continue watching drops it, once:
 * watched again, it stays on the history opened later. The kebab's watchlist pick is carried out at the stand-in.
 */
@RunWith(MobileTestRunner::class)
class VideoOverviewFragmentTest : MobileScreenTest() {
    @Test
    @Config(qualifiers = "+night")
    fun theWatchHistoryRowListsTheVideosInProgressAndARemovalDropsOne() {
        val app = RuntimeEnvironment.getApplication() as App
        signInAsProfile(app.appComponent(), url, "p1")
        val token = app.appComponent().authCache().getAuthProfile()!!.authProfileGrant.accessToken
        listOf("s1-season1-e2" to 300, "s2-season1-e1" to 600).forEach { (id, seconds) ->
            OkHttpClient().newCall(Request.Builder().url("$url/progress?contentId=$id&progressSeconds=$seconds")
                .header("Authorization", "Bearer $token").post(ByteArray(0).toRequestBody()).build()).execute().close()
        }
        app.getSharedPreferences("mobile_start", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val (activity, navController) = launch()
        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        list()!!.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        settle { activity.findViewById<View>(R.id.menu_item_watch_history)?.isActivated == true }
        activity.requireViewById<View>(R.id.menu_item_watch_history).performClick()

        val rows = { list()?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.orEmpty() }
        val text = { row: View, id: Int -> row.requireViewById<TextView>(id).text.toString() }
        settle { navController.currentDestination?.id == R.id.videoOverviewFragment && rows().size == 2 }
        // The last watched first, with what is left of it (30 min, 10 watched).
        assertEquals(listOf("Koken met Karel, aflevering 1", "Het Polderhuis, aflevering 2"), rows().map { text(it, R.id.info_title) })
        assertEquals("20 min left", text(rows()[0], R.id.info_extra))
        assertEquals(app.getString(R.string.row_continue_watching_title), activity.requireViewById<TextView>(R.id.title).text.toString())
        val page = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        assertTrue(rows().all { ColorUtils.calculateContrast(it.requireViewById<TextView>(R.id.info_title).currentTextColor, page) >= 4.5 })
        assertOverviewHeader(activity)

        // The kebab's "remove from continue watching" takes the video off at the stand-in and off the list.
        rows()[0].requireViewById<View>(R.id.video_row_item_options).performClick()
        val sheet = { (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<OptionsDialogFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.options_list)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        settle { (sheet()?.childCount ?: 0) > 0 }
        val remove = activity.getString(R.string.option_remove_from_continue_watching)
        val pick = { label: String -> sheet()!!.let { s -> (0 until s.childCount).map(s::getChildAt) }.first { text(it, R.id.option_label) == label }.performClick() }
        pick(remove)
        settle { rows().size == 1 }
        assertEquals(listOf("Het Polderhuis, aflevering 2"), rows().map { text(it, R.id.info_title) })

        // Watched again elsewhere, the removed video is back: the history opened again keeps it, as the removal acted once.
        OkHttpClient().newCall(Request.Builder().url("$url/progress?contentId=s2-season1-e1&progressSeconds=600")
            .header("Authorization", "Bearer $token").post(ByteArray(0).toRequestBody()).build()).execute().close()
        activity.onBackPressedDispatcher.onBackPressed()
        settle { navController.currentDestination?.id == R.id.profileFragment && activity.findViewById<View>(R.id.menu_item_watch_history)?.isActivated == true }
        activity.requireViewById<View>(R.id.menu_item_watch_history).performClick()
        settle { navController.currentDestination?.id == R.id.videoOverviewFragment && rows().size == 2 }
        testsupport.idleUntil(timeoutMillis = 2_000) { false }
        assertEquals(listOf("Koken met Karel, aflevering 1", "Het Polderhuis, aflevering 2"), rows().map { text(it, R.id.info_title) })

        // The kebab's "add to watchlist" puts the video on the profile's watchlist at the stand-in.
        val watchlist = { OkHttpClient().newCall(Request.Builder().url("$url/watchlist").header("Authorization", "Bearer $token").build()).execute().body!!.string() }
        rows()[1].requireViewById<View>(R.id.video_row_item_options).performClick()
        settle { (sheet()?.childCount ?: 0) > 0 }
        pick(activity.getString(R.string.option_add_to_watchlist))
        settle { watchlist().contains("\"s1-season1-e2\"") }
        assertTrue(watchlist().contains("\"s1-season1-e2\""))
    }
}

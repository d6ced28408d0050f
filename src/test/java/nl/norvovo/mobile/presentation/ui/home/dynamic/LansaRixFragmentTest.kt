package nl.norvovo.mobile.presentation.ui.home.dynamic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import fi.SectionModel
import ji.CarouselModel
import lh.OptionsViewModel
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Home, placements (job M12): a profile chosen on profile select goes on to the home, which shows
 * the stand-in's home page: its broadcasters strip, the watchlist row and one row per channel, each
 * with its tiles; a VOD tile opens the player on it. Only a kids profile's home offers the lock,
 * which leaves the profile.
 */
@RunWith(MobileTestRunner::class)
class LansaRixFragmentTest : MobileScreenTest() {
    /** Signs in, starts the program and chooses the account's profile at [index] on profile select. */
    private fun startWithProfile(index: Int): Pair<InjectActivity, NavController> {
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(index).performClick()
        return activity to navController
    }

    @Test
    fun profileSelectGoesOnToTheHomeRowsAndAVodTileOpensThePlayer() {
        signInAtStandIn(url)
        val auth = (RuntimeEnvironment.getApplication() as App).appComponent().authCache().getAuthCustomerGrant()!!.authUserGrant.accessToken
        OkHttpClient().newCall(Request.Builder().url("$url/watchlist/s2-season1-e3").header("Authorization", "Bearer $auth").post("".toRequestBody()).build()).execute().close()
        val (activity, navController) = startWithProfile(0)

        val rows = { activity.findViewById<RecyclerView>(R.id.recycler) }
        fun shown(): List<View> {
            val list = rows() ?: return emptyList()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        settle { navController.currentDestination?.id == R.id.homeFragment && shown().any { it is CarouselModel } }

        assertFalse(activity.requireViewById<View>(R.id.lock_button).isVisible)
        val titles = shown().filterIsInstance<SectionModel>().map { it.text.toString() }
        assertEquals(listOf("Zenders", "Mijn lijst") + server.channels.map { it.title }, titles)
        val carousels = shown().filterIsInstance<CarouselModel>()
        fun tiles(row: CarouselModel) = (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString().substringBefore('\n') }
        assertEquals(server.channels[0].series.map { it.title }, tiles(carousels[2]))

        carousels[1].getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = ViewModelProvider(activity)[OptionsViewModel::class.java].openedContent().value as OptionsViewModel.OpenedContent.Vod
        assertEquals("s2-season1-e3", opened.vodId)
    }

    @Test
    fun aKidsProfilesHomeOffersTheLockThatLeavesTheProfile() {
        signInAtStandIn(url)
        val (activity, navController) = startWithProfile(1)
        val lock = { activity.findViewById<View>(R.id.lock_button) }
        settle { navController.currentDestination?.id == R.id.homeFragment && lock()?.isVisible == true }

        assertEquals(true, lock()?.isVisible)
        lock()!!.performClick()
        settle { navController.currentDestination?.id == R.id.profileLeaveFragment }
        assertEquals(R.id.profileLeaveFragment, navController.currentDestination?.id)
    }
}

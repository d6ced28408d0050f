package nl.norvovo.tv.presentation.ui.detail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.overview.model.DetailModel
import app.profile.Profile
import app.profile.ProfileType
import app.res.MainDirections
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import component.ComponentHolder
import java.util.Date
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer

/**
 * T18: a series' detail opened through the TV graph's detail action, on the TV graph as App builds it: the
 * overview shows the stand-in's series with its actions, and "track series" tracks it at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {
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

    @Test
    fun aSeriesShowsItsTitleAndActionsAndTrackingItReachesTheStandIn() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        signInAsProfile(app, "p1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        val directions = MainDirections.detailAction(null, "s1", null)
        navController.navigate(directions)
        assertEquals(R.id.detailFragment, navController.currentDestination?.id)

        val screen = DetailFragment().apply { arguments = directions.arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        fun overview() = screen.childFragmentManager.fragments.filterIsInstance<DetailOverviewFragment>().single()
        fun row() = (overview().adapter as ArrayObjectAdapter).let { if (it.size() == 0) null else it.get(0) as DetailsOverviewRow }
        fun actions() = row()?.actionsAdapter?.let { a -> (0 until a.size()).map { a.get(it) } }.orEmpty()
        idleUntil { actions().isNotEmpty() }

        assertEquals("Het Polderhuis", (row()!!.item as DetailModel.SeriesDetailModel).title)
        assertTrue(actions().contains(DetailButtonState.TrackSeriesState(true)))

        overview().onItemViewClickedListener.onItemClicked(null, DetailButtonState.TrackSeriesState(true), null, null)
        idleUntil { actions().contains(DetailButtonState.UnTrackSeriesState(true)) }
        assertTrue(actions().contains(DetailButtonState.UnTrackSeriesState(true)))
    }

    /** Signs the stand-in's account in as one of its profiles and keeps the grants, as the profile choice does. */
    private fun signInAsProfile(app: app.di7.AppComponent, profileId: String) {
        val client = OkHttpClient()
        fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
        val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
        val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to profileId)
        runBlocking { app.preferencesRepository().saveRefreshToken(account["refresh_token"].asString) }
        app.preferencesRepository().setCurrentProfileId(profileId)
        app.authCache().store(AuthProfile(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), account["access_token"].asString, account["refresh_token"].asString),
            Profile(profileId, "a1", "Kijker", ProfileType.ADULT, "#E64A19", "", ""),
            AuthProfileGrant(Date(System.currentTimeMillis() + 3_600_000), profile["access_token"].asString)))
    }

    /** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}

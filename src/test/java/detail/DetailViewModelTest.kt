package detail

import android.os.Looper
import app.overview.model.ContentState
import app.overview.model.DetailModel
import app.profile.Profile
import app.profile.ProfileType
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import java.util.Date
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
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
 * The detail of one video (the content branch, beside the series one the screen test takes), from the TV
 * graph: its play and watchlist buttons, and adding it to the watchlist at the stand-in turns the button.
 */
@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aVideoOffersPlayAndWatchlistAndAddingItReachesTheStandIn() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        signInAsProfile(app, "p1")
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val viewModel = TvComponents.createFactory().create(app, activity).detailViewModel() as DetailViewModel
        val states = mutableListOf<ContentState>()
        viewModel.eventsFlow.observeForever { states += it }
        var actions = emptyList<DetailButtonState>()
        viewModel.uiState.observeForever { actions = it.toList() }

        viewModel.initialize(PlayConfig.createForContent("s1-season1-e1"), null, null)
        idleUntil { actions.isNotEmpty() }

        assertEquals("Het Polderhuis", ((states.last() as ContentState.SuccessState).model as DetailModel.ContentDetailModel).title)
        assertEquals(listOf(DetailButtonState.QuaternaryState, DetailButtonState.WatchlistAddState(true)), actions.take(2))

        viewModel.onAddToWatchlist()
        idleUntil { DetailButtonState.WatchlistRemoveState(true) in actions }
        assertTrue(DetailButtonState.WatchlistRemoveState(true) in actions)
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

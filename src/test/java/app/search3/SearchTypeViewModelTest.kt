/*
 * Builds the search type view model from the TV graph for a signed-in profile whose type each test
 * picks. It uses the same two-step token exchange against the NorvovoServer and stores one-hour
 * grants in the auth cache. searchTypeFor asks for the search type, pumps the main looper until
 * searchType holds a value, and returns that value. The adult test expects SEARCH_V2 and the child
 * test expects SEARCH.
 */
package app.search3

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.di7.AppComponentFactory
import app.profile.Profile
import app.profile.ProfileType
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import java.util.Date
import nl.norvovo.tv.app.di.tv.TvComponents
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search2.SearchRedirect
import server.NorvovoServer

/**
 * Through the TV graph: the search destination's choice. An adult profile whose
 * search_results_v2 flag the stand-in serves on gets the v2 search; a child profile gets v1 without
 * the flag being asked.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTypeViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun searchTypeFor(type: ProfileType): SearchRedirect? {
        val app = AppComponentFactory.factory().create(RuntimeEnvironment.getApplication())
        val client = OkHttpClient()
        fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
        val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
        val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to "p1")
        val expiry = Date(System.currentTimeMillis() + 3_600_000)
        app.authCache().store(AuthProfile(null, AuthUserGrant(expiry, account["access_token"].asString, account["refresh_token"].asString),
            Profile("p1", "a1", "Kijker", type, "#E64A19", "", ""), AuthProfileGrant(expiry, profile["access_token"].asString)))
        val viewModel = TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get()).searchTypeViewModel()
        // The empty observer makes searchType active; a LiveData built on other LiveData only
        // follows its sources while it is active.
        viewModel.searchType.observeForever { }

        viewModel.updateSearchType()
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
        // all; once a value is there, the remaining rounds skip the sleep.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.searchType.value != null) return@repeat
            Thread.sleep(10)
        }
        // Null if no value came in time, which then shows up as the assertion's actual value.
        return viewModel.searchType.value
    }

    @Test
    fun anAdultProfileWithTheFlagOnGetsTheV2Search() {
        assertEquals(SearchRedirect.SEARCH_V2, searchTypeFor(ProfileType.ADULT))
    }

    @Test
    fun aChildProfileGetsTheV1Search() {
        assertEquals(SearchRedirect.SEARCH, searchTypeFor(ProfileType.CHILD_YOUNG))
    }
}

/*
 * Runs ProfileRepositoryImpl, built by hand from its API service, mappers, response handler and
 * two caches, against a local NorvovoServer. The fields start the server, set norvovo.api and
 * build the repository at construction, before any test body runs. Each test gets a bearer token
 * from the server's password grant and passes it to every call. One test lists profiles and
 * selects one; the other fills the account up to the server's profile limit and expects the next
 * create to fail with ProfileLimitReachedException.
 */
package nl.norvovo.shared.data.infi.profile.repository

import android.app.Application
import api.response.ResponseMapper
import app.api.ProfileApi
import app.content.ApiAppInfo
import app.profile.ProfileType
import app.profile.mapper.ProfileErrorMapper
import app.profile.mapper.ProfileErrorsMapper
import app.profile.mapper.ProfileMapper
import app.profile.mapper.ProfileResponseHandler
import app.profile.mapper.ProfileTypeMapper
import app.store.RetryWithCaching
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.domain.infi.profile.exceptions.ProfileLimitReachedException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** Profiles: listing, choosing and adding profiles through ProfileRepositoryImpl against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileRepositoryImplTest {
    private val server = NorvovoServer()
    /**
     * Properties initialize in declaration order, so url, and with it the system property, is set
     * before the repository and its HTTP client are created.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val gson = GsonFactory().createGson()
    private val context = RuntimeEnvironment.getApplication()
    private val profileMapper = ProfileMapper(ProfileTypeMapper())
    private val repository = ProfileRepositoryImpl(
        ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(context))).createService("https://api.streaming.example/v%s/".format(8), ProfileApi::class),
        profileMapper,
        ProfileResponseHandler(ResponseMapper(), profileMapper, ProfileErrorsMapper(ProfileErrorMapper()), gson),
        ApiAppInfo(appName = "tv", appVersion = "1.0", platform = "androidtv"),
        RetryWithCaching(),
        ProfilesCacheDataRepository(context, gson),
        SelectedProfileCacheDataRepository(context, gson),
    )

    private fun token(): String {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        val body = OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()
        return "Bearer " + JsonParser.parseString(body).asJsonObject["access_token"].asString
    }

    @Test
    fun listsTheAccountsProfilesAndChoosesOne() = runBlocking {
        val auth = token()

        // Casting to Result.Success makes the test fail right here if the call fails, not at a
        // later assertion.
        val profiles = (repository.getProfiles(auth) as Result.Success).value
        val chosen = (repository.selectProfile(auth, "p2") as Result.Success).value

        assertEquals(listOf("Kijker" to ProfileType.ADULT, "Kids" to ProfileType.CHILD_YOUNG), profiles.map { it.displayName to it.type })
        // The value returned by selectProfile is the chosen profile, mapped with its colour.
        assertEquals("#1976D2", chosen.color)
    }

    @Test
    fun addingPastTheLimitIsProfileLimitReached() = runBlocking {
        val auth = token()
        // Creates maxProfiles − 2 profiles. Each test instance starts its own server, so the
        // account again begins with the two profiles listed in the other test, and this fills it
        // to exactly maxProfiles.
        val added = (1..server.maxProfiles - 2).map { repository.createProfile(auth, "Kind $it", ProfileType.CHILD_MEDIUM) }

        // One profile past the limit; the response handler must map the server's refusal to
        // ProfileLimitReachedException.
        val overLimit = repository.createProfile(auth, "Nog een", ProfileType.ADULT)

        // All creates are collected before the assertion, and the list is the failure message, so
        // a failed create shows which one it was.
        assertTrue(added.toString(), added.all { it is Result.Success && it.value.type == ProfileType.CHILD_MEDIUM })
        assertTrue(overLimit.toString(), (overLimit as Result.Failure).error is ProfileLimitReachedException)
    }
}

/*
 * Builds AuthLoginRepository from the app's client-id mapper, device info, an AuthApi made by the
 * network factories, and an AuthGrantRepository that maps grant responses and errors. It then logs
 * in with a correct and a wrong password. A success must give a grant whose access token the
 * server accepts on the user-info call, with an expiry more than 3,000,000 ms ahead. A wrong
 * password must come back as a failure result.
 */
package app.auth2

import android.app.Application
import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.AuthProfileGrantMapper
import app.auth.AuthUserGrantMapper
import app.auth.GrantErrorMapper
import app.content.ApiAppInfo
import app.settings.AppSettings
import api.response.ResponseMapper
import auth2.Credentials
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidCredentialsException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import result.Result
import server.NorvovoServer

/** Log in with e-mail and password: the password grant through AuthLoginRepository against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthLoginRepositoryTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * AppSettings on the real clock, handed to the user and profile grant mappers.
     */
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }

    private val gson = GsonFactory().createGson()
    /**
     * Fixed identity host; the calls are expected to reach the server named by norvovo.api.
     */
    private val authApi = ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(RuntimeEnvironment.getApplication())))
        .createService("https://id.tvservice.example/", AuthApi::class)

    private val repository = AuthLoginRepository(
        AuthClientIdMapper(),
        DeviceOsProvider(RuntimeEnvironment.getApplication()),
        authApi,
        AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), gson),
        ApiAppInfo(appName = "tv", appVersion = "1.0", platform = "androidtv"),
    )

    @Test
    fun passwordLoginGivesATokenTheServerAccepts() = runBlocking {
        // The cast throws ClassCastException on a failure result, which fails the test.
        val grant = (repository.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value

        // The grant's token is checked by a real call: "a1" is the id the server gives this
        // account.
        val user = authApi.getUserInfo("Bearer " + grant.accessToken, "", "", "", "", "", "").body()!!
        assertEquals("a1", user.sub)
        // 3,000,000 ms is 50 minutes, so the grant must be valid for at least that long from now.
        assertTrue(grant.expireDate.time > System.currentTimeMillis() + 3_000_000)
    }

    @Test
    fun wrongPasswordIsInvalidCredentials() = runBlocking {
        val result = repository.login(Credentials("kijker@example.com", "fout"))

        // A wrong password must come back as a failure value, not as a thrown exception.
        assertTrue((result as Result.Failure).error is InvalidCredentialsException)
    }
}

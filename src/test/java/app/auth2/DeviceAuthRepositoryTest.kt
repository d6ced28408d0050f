/*
 * Drives the device-code login. DeviceAuthRepository first asks the server for a session that
 * carries a user code. Exchanging that session before anyone approves it must fail as pending. A
 * helper then signs in separately with a password grant and posts the code to /device/approve,
 * after which the same session must exchange into a grant the user-info call accepts. The order
 * matters: the first exchange must happen before approval, and the one session object is reused
 * for both exchanges.
 */
package app.auth2

import android.app.Application
import api.response.ResponseMapper
import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.AuthProfileGrantMapper
import app.auth.AuthUserGrantMapper
import app.auth.DeviceGrantMapper
import app.auth.GrantErrorMapper
import app.content.ApiAppInfo
import app.settings.AppSettings
import com.google.gson.JsonParser
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.domain.infi.auth.exceptions.AuthorizationPendingException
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
import org.threeten.bp.ZonedDateTime
import result.Result
import server.NorvovoServer

/** Log in by linking the device with a code: the device-code grant through DeviceAuthRepository against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceAuthRepositoryTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Real-time AppSettings for the user and profile grant mappers.
     */
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }

    private val gson = GsonFactory().createGson()
    private val authApi = ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(RuntimeEnvironment.getApplication())))
        .createService("https://id.tvservice.example/", AuthApi::class)

    private val repository = DeviceAuthRepository(
        AuthClientIdMapper(),
        DeviceOsProvider(RuntimeEnvironment.getApplication()),
        authApi,
        ResponseMapper(),
        DeviceGrantMapper(),
        AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), gson),
        ApiAppInfo(appName = "tv", appVersion = "1.0", platform = "androidtv"),
    )

    /** What the website does when the signed-in user types the code shown on the TV. */
    private fun enterCodeOnTheWebsite(userCode: String) {
        // Plain OkHttp client outside the app's stack, so these calls go straight to the server
        // address.
        val client = OkHttpClient()
        val login = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        // The approving user needs its own access token; this password grant has nothing to do
        // with the device session.
        val token = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token").post(login).build()).execute().body!!.string())
            .asJsonObject["access_token"].asString
        // Approves the code for the signed-in account; the response is closed without being read.
        client.newCall(Request.Builder().url("$url/device/approve").header("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("user_code", userCode).build()).build()).execute().close()
    }

    @Test
    fun theCodeIsPendingUntilEnteredThenGivesAGrant() = runBlocking {
        // Step one: a fresh session holding the device code and the user code to show.
        val session = (repository.fetchDeviceGrantSession() as Result.Success).value
        // Kept rather than unwrapped, because this exchange is expected to fail; the test checks
        // it as pending later.
        val beforeEntering = repository.exchangeDeviceCode(session)

        enterCodeOnTheWebsite(session.userCode)
        // Same session, now approved; the cast fails the test if the exchange did not succeed.
        val grant = (repository.exchangeDeviceCode(session) as Result.Success).value

        // The user code shown to the user must be eight characters long.
        assertEquals(8, session.userCode.length)
        assertTrue((beforeEntering as Result.Failure).error is AuthorizationPendingException)
        val user = authApi.getUserInfo("Bearer " + grant.accessToken, "", "", "", "", "", "").body()!!
        // "a1" is the account that approved the code, so the grant belongs to that user.
        assertEquals("a1", user.sub)
    }
}

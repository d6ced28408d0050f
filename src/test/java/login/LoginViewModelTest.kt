package login

import android.app.Application
import android.content.Context
import android.os.Looper
import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.AuthProfileGrantMapper
import app.auth.AuthUserGrantMapper
import app.auth.GrantErrorMapper
import app.auth2.AuthLoginRepository
import app.content.ApiAppInfo
import app.mapper2.OptionMapper
import app.settings.AppSettings
import api.response.ResponseMapper
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.data.preferences.PreferencesDataRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import app.auth3.AuthCache
import app.auth4.UpdateAuthUser
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import server.NorvovoServer

/**
 * Mobile log-in (job M3): the login view model's password grant against the server stand-in. A
 * granted login keeps the refresh token (the session later starts find); a wrong password shows
 * the credentials message and keeps nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    private val server = NorvovoServer()

    init {
        System.setProperty("norvovo.api", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val app = RuntimeEnvironment.getApplication()
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }
    private val gson = GsonFactory().createGson()
    private val repository = AuthLoginRepository(
        AuthClientIdMapper(),
        DeviceOsProvider(app),
        ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(app))).createService("https://id.tvservice.example/", AuthApi::class),
        AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), gson),
        ApiAppInfo(appName = "mobile", appVersion = "1.0", platform = "android"),
    )
    private val preferences = PreferencesDataRepository(app.getSharedPreferences("login-test", Context.MODE_PRIVATE), OptionMapper())
    private val viewModel = LoginViewModel(repository, UpdateAuthUser(AuthCache(), preferences), app.resources)

    private fun settle(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun grantedLoginKeepsTheSessionAndWrongPasswordShowsTheMessage() {
        viewModel.login("kijker@example.com", "fout")
        settle { viewModel.notification().value != null }
        assertEquals(app.getString(nl.norvovo.mobile.presentation.R.string.login_invalid_credentials), viewModel.notification().value?.messageText)
        assertNull(runBlocking { preferences.getRefreshToken() })

        viewModel.login("kijker@example.com", "geheim123")
        settle { viewModel.loginSuccess().value != null }
        assertEquals(Unit, viewModel.loginSuccess().value)
        assertNotNull(runBlocking { preferences.getRefreshToken() })
        assertEquals(false, viewModel.loading().value)
    }
}

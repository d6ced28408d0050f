/*
 * Signs in, then builds FeatureFlagProvider over a FeatureFlagsRepositoryImpl and AuthChain's
 * guard. The repository's API service comes from the same network factories as elsewhere. Both
 * lookups are resolved against the flags the server returns: SimpleFlagLookup's default is
 * inactive yet it resolves active, while PlainFlagLookup resolves inactive.
 */
package app.config2

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.config4.FeatureFlagsRepositoryImpl
import app.mapping4.FeatureFlagMapper
import app.mapping4.FeatureFlagsResponseMapper
import app.time.ContentSource
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.FeatureFlagsApi
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** The flags the service sets win over the lookups' defaults (consent banner off, live subtitles on). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagProviderTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("feature-flags-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun theServersFlagsReplaceTheDefaults() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        // Stores the session that the guard passed to the provider below works with.
        auth.updateAuthUser.update(grant, null)
        val api = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(auth.context)))
            .createService("https://api.streaming.example/v%s/".format(8), FeatureFlagsApi::class)
        val flags = FeatureFlagProvider(
            FeatureFlagsRepositoryImpl(ContentSource(), api, auth.appInfo, ResponseMapper(), FeatureFlagsResponseMapper(FeatureFlagMapper())),
            auth.guard,
        )

        // The default alone is inactive, so an active result on the next line can only come from
        // the fetched flags.
        assertFalse(SimpleFlagLookup.DEFAULT.isActive)
        assertTrue(SimpleFlagLookup(flags).resolve().isActive)
        // This lookup stays inactive after resolving against the same provider.
        assertFalse(PlainFlagLookup(flags).resolve().isActive)
    }
}

/*
 * Restores a session from nothing but a refresh token in SharedPreferences. A password grant is
 * fetched straight from the local server's /connect/token endpoint and saved as the stored refresh
 * token. EnsureLoggedInUseCase then drives AuthSessionRestorer through a refresh grant posted to
 * that same endpoint. Customer loading and profile grants are replaced by objects whose every call
 * fails, while the profile repository is built from the real factories. The refreshAnswered gate
 * lets one test hold the refresh back, so that a second caller arrives while the restore is still
 * in flight.
 */
package app.auth4

import android.app.Application
import android.content.Context
import api.response.ResponseMapper
import app.api.ProfileApi
import app.auth3.AuthCache
import app.auth3.BearerTokenFormatter
import app.content.ApiAppInfo
import app.customer.cache.CustomerDataCache
import app.mapper2.OptionMapper
import app.profile.Profile
import app.profile.mapper.ProfileErrorMapper
import app.profile.mapper.ProfileErrorsMapper
import app.profile.mapper.ProfileMapper
import app.profile.mapper.ProfileResponseHandler
import app.profile.mapper.ProfileTypeMapper
import app.profilegrant.ProfileGrantRepository
import app.store.RetryWithCaching
import auth.repository.RefreshTokenRepository
import auth2.AuthCustomerGrant
import auth2.AuthDisconnected
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import domain.customer.Customer
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.data.infi.profile.repository.ProfileRepositoryImpl
import nl.norvovo.shared.data.infi.profile.repository.ProfilesCacheDataRepository
import nl.norvovo.shared.data.infi.profile.repository.SelectedProfileCacheDataRepository
import nl.norvovo.shared.data.preferences.PreferencesDataRepository
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result
import result.getOrNull
import server.NorvovoServer

/** A new process with only the stored refresh token restores the session through EnsureLoggedInUseCase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnsureLoggedInUseCaseTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val context = RuntimeEnvironment.getApplication()
    private val gson = GsonFactory().createGson()
    private val preferences = PreferencesDataRepository(context.getSharedPreferences("ensure-logged-in-test", Context.MODE_PRIVATE), OptionMapper())
    private val cache = AuthCache()
    private val profileMapper = ProfileMapper(ProfileTypeMapper())
    private val profiles = ProfileRepositoryImpl(
        ApiServiceFactory(RetrofitFactory(gson, OkHttpFactory(context))).createService("https://api.streaming.example/v%s/".format(8), ProfileApi::class),
        profileMapper,
        ProfileResponseHandler(ResponseMapper(), profileMapper, ProfileErrorsMapper(ProfileErrorMapper()), gson),
        ApiAppInfo(appName = "tv", appVersion = "1.0", platform = "androidtv"),
        RetryWithCaching(),
        ProfilesCacheDataRepository(context, gson),
        SelectedProfileCacheDataRepository(context, gson),
    )

    /**
     * Posts the pairs as a form body to /connect/token and parses the reply as a JSON object. A
     * missing body fails on !!, and a reply without an expected field fails later, when that field
     * is read.
     */
    private fun tokenGrant(vararg fields: Pair<String, String>) = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        .let { OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(it).build()).execute().body!!.string() }
        .let { JsonParser.parseString(it).asJsonObject }

    // RefreshTokenRepositoryImpl and CustomerRepository are still out of the build: the refresh grant is posted
    // to the stand-in here, and no customer service answers (the grant then carries no customer).
    // A test that holds it open keeps the refresh on its way.
    private var refreshAnswered = CompletableDeferred(Unit)
    private val refreshTokens = object : RefreshTokenRepository {
        // Each call first awaits whichever refreshAnswered is current at that moment. A test that
        // swaps in an uncompleted deferred therefore holds this refresh back until it completes
        // it; the default is already completed and never waits. Expiry is now plus expires_in
        // seconds, so expires_in 3600 gives a Date one hour ahead.
        override suspend fun refreshToken(refreshToken: String): Result<AuthUserGrant> = refreshAnswered.await().let { Result.call {
            val json = tokenGrant("grant_type" to "refresh_token", "refresh_token" to refreshToken)
            AuthUserGrant(Date(System.currentTimeMillis() + json["expires_in"].asLong * 1000), json["access_token"].asString, json["refresh_token"].asString)
        } }
    }
    /**
     * Both loads fail, so the subscription step never gets a customer.
     */
    private val noCustomer = object : CustomerDataCache {
        override suspend fun loadCustomer(authorizationToken: String): Result<Unit> = Result.failure(IllegalStateException("no customer service"))
        override suspend fun loadCustomerCached(authorizationToken: String): Result<Customer> = Result.failure(IllegalStateException("no customer service"))
    }
    /**
     * Both calls fail with "not asked", so no profile grant can come from this repository.
     */
    private val noProfileGrant = object : ProfileGrantRepository {
        override suspend fun fetchAuthProfileGrant(accessToken: String, profileId: String): Result<AuthProfileGrant> = Result.failure(IllegalStateException("not asked"))
        override suspend fun fetchAuthProfile(accessToken: String, accountId: String, profileId: String): Result<Profile> = Result.failure(IllegalStateException("not asked"))
    }

    /**
     * The same continuation instance goes to both the auto-select step and the restorer. It is
     * built over the same AuthCache that the restorer and ensureLoggedIn read.
     */
    private val continueForProfile = ContinueAuthGrantForProfile(noProfileGrant, BearerTokenFormatter(), profiles, AuthSessionStore(cache))
    private val restorer = AuthSessionRestorer(
        refreshTokens,
        SubscriptionAuthorizer(noCustomer, UpdateAuthUser(cache, preferences), BearerTokenFormatter()),
        AutoSelectProfileUseCase(profiles, continueForProfile),
        continueForProfile,
        BearerTokenFormatter(),
        GetRefreshTokenUseCase(cache, preferences),
        GetProfileIdUseCase(cache, profiles),
        preferences,
        cache,
    )
    /**
     * Shares cache, preferences and restorer with the fields above, so a restore started directly
     * on restorer is one that ensureLoggedIn can see.
     */
    private val ensureLoggedIn = EnsureLoggedInUseCase(cache, preferences, restorer)

    @Test
    fun storedRefreshTokenRestoresTheSession() = runBlocking {
        // A real refresh token from a password grant, saved as if left behind by an earlier
        // process; the in-memory cache stays empty.
        val stored = tokenGrant("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")["refresh_token"].asString
        preferences.saveRefreshToken(stored)

        // The cast throws, failing the test, if anything other than an AuthCustomerGrant comes
        // back.
        val state = ensureLoggedIn.execute() as AuthCustomerGrant

        // Same instance, not merely equal: the restored state is the very object placed in the
        // cache.
        assertSame(state, cache.getAuthCustomerGrant())
        // the refresh token is spent and the rotated one is stored for the next start
        assertEquals(state.authUserGrant.refreshToken, preferences.getRefreshToken())
        assertNotEquals(stored, preferences.getRefreshToken())
        // a cached session is returned as is, without another refresh
        assertSame(state, ensureLoggedIn.execute())
    }

    @Test
    fun aCallDuringARestoreGetsTheRestoredSession() = runBlocking {
        preferences.saveRefreshToken(tokenGrant("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")["refresh_token"].asString)
        refreshAnswered = CompletableDeferred()
        // Starts a restore directly on the restorer; it parks at the refresh gate.
        val restoring = async { restorer.restoreSession(autoSelectProfile = false, useProfileId = true) }
        // runBlocking runs everything on one thread, so this yield is what lets the restore
        // coroutine start and reach its await.
        yield()
        // started on its own, so that a call that never returns fails the test rather than keeping it waiting
        val ensuring = async(Job()) { ensureLoggedIn.execute() }
        // Lets ensureLoggedIn start while the restore is still parked at the gate.
        yield()
        // Opening the gate lets the single pending refresh finish.
        refreshAnswered.complete(Unit)

        // Both must end with the identical grant instance, which means the second caller took the
        // restore's result instead of refreshing again. The timeout is 10 seconds.
        assertSame(restoring.await().getOrNull(), withTimeout(10_000) { ensuring.await() })
    }

    @Test
    fun withoutRefreshTokenTheUserIsDisconnected() = runBlocking {
        // Null clears any stored token, leaving nothing to restore from.
        preferences.saveRefreshToken(null)
        assertSame(AuthDisconnected, ensureLoggedIn.execute())
    }
}

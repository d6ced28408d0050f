package nl.norvovo.tv.presentation.ui.terms

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import api.response.ResponseMapper
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics4.TvModeTracker
import app.api.ProfileApi
import app.auth3.AccessTokenErrorMapper
import app.auth3.AuthCache
import app.auth3.BearerTokenFormatter
import app.auth4.AuthGuard
import app.auth4.AuthSessionRestorer
import app.auth4.AuthSessionStore
import app.auth4.AutoSelectProfileUseCase
import app.auth4.ContinueAuthGrantForProfile
import app.auth4.EnsureLoggedInUseCase
import app.auth4.GetBearerAccessTokenUseCase
import app.auth4.GetProfileIdUseCase
import app.auth4.GetRefreshTokenUseCase
import app.auth4.GetValidAccessTokenUseCase
import app.auth4.LogOutUseCase
import app.auth4.SubscriptionAuthorizer
import app.auth4.UpdateAuthUser
import app.content.ApiAppInfo
import app.customer.CustomerRefresher
import app.customer.cache.CustomerDataCache
import app.di.repository.ClearPreferences
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.epg.EpgLocationsByChannelCacheRepository
import app.logout2.LogoutUseCase
import app.mapper2.OptionMapper
import app.profile.Profile
import app.profile.mapper.ProfileErrorMapper
import app.profile.mapper.ProfileErrorsMapper
import app.profile.mapper.ProfileMapper
import app.profile.mapper.ProfileResponseHandler
import app.profile.mapper.ProfileTypeMapper
import app.profile3.ClearProfile
import app.profile3.RefreshProfile
import app.profilegrant.ProfileGrantRepository
import app.repository.CacheClearer
import app.session.SessionResetter
import app.settings.AppSettings
import app.store.RetryWithCaching
import app.sync.SyncListener
import auth.repository.RefreshTokenRepository
import auth2.AuthCustomerGrant
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import component.ComponentHolder
import component.testComponent
import domain.customer.Customer
import java.time.Duration
import java.util.Date
import marketing.BrazeRepository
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
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import placement5.PlacementRepositoryCleaner
import resources.R
import result.Result
import server.NorvovoServer
import session.LogOutListener
import session.RestoreProfileFailureListener
import terms.AcceptTermsViewModel

/** T9: the terms dialog cannot be cancelled; accepting stores the acceptance at the server and reports the terms accepted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TermsDialogFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val context = RuntimeEnvironment.getApplication()
    private val gson = GsonFactory().createGson()
    private val preferences = PreferencesDataRepository(context.getSharedPreferences("terms-test", Context.MODE_PRIVATE), OptionMapper())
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
    private val now = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), ZoneOffset.UTC)
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = System.currentTimeMillis()
        override fun getDurationMillis(): Long = System.currentTimeMillis()
    }

    // CustomerRepository and RefreshTokenRepositoryImpl are still out of the build: the terms are
    // posted to the stand-in's customer/terms/accept here, as the repository's loadCustomer does.
    private val customers = object : CustomerDataCache {
        override suspend fun loadCustomer(authorizationToken: String): Result<Unit> = Result.call {
            val response = OkHttpClient().newCall(
                Request.Builder().url("$url/customer/terms/accept").header("Authorization", authorizationToken)
                    .post(ByteArray(0).toRequestBody()).build()
            ).execute()
            check(response.isSuccessful) { "accept terms: ${response.code}" }
        }
        override suspend fun loadCustomerCached(authorizationToken: String): Result<Customer> = Result.failure(IllegalStateException("not asked"))
    }
    private val refreshTokens = object : RefreshTokenRepository {
        override suspend fun refreshToken(refreshToken: String): Result<AuthUserGrant> = Result.failure(IllegalStateException("not asked"))
    }
    private val noProfileGrant = object : ProfileGrantRepository {
        override suspend fun fetchAuthProfileGrant(accessToken: String, profileId: String): Result<AuthProfileGrant> = Result.failure(IllegalStateException("not asked"))
        override suspend fun fetchAuthProfile(accessToken: String, accountId: String, profileId: String): Result<Profile> = Result.failure(IllegalStateException("not asked"))
    }
    private val analytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(
            flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String,
            sixth: String, seventh: String, list: List<app.config.Feature>,
        ): Any = Unit
    }

    private val getProfileId = GetProfileIdUseCase(cache, profiles)
    private val continueForProfile = ContinueAuthGrantForProfile(noProfileGrant, BearerTokenFormatter(), profiles, AuthSessionStore(cache))
    private val restorer = AuthSessionRestorer(
        refreshTokens,
        SubscriptionAuthorizer(customers, UpdateAuthUser(cache, preferences), BearerTokenFormatter()),
        AutoSelectProfileUseCase(profiles, continueForProfile),
        continueForProfile,
        BearerTokenFormatter(),
        GetRefreshTokenUseCase(cache, preferences),
        getProfileId,
        preferences,
        cache,
    )
    private val ensureLoggedIn = EnsureLoggedInUseCase(cache, preferences, restorer)
    private val logOut = LogOutUseCase(
        getProfileId, cache, preferences,
        object : CacheClearer { override suspend fun clearUserCache() = Unit },
        LogoutUseCase(object : BrazeRepository { override val userId: String? = null; override fun logout() = Unit }, preferences),
        LogOutListener(), SessionResetter(), ClearProfile(profiles), RefreshProfile(profiles),
        TvModeTracker(ensureLoggedIn, analytics, SetChannelVisibility(preferences, getProfileId), ProfileSettingUpdater(preferences, getProfileId)),
        ClearPreferences(preferences),
        object : EpgLocationsByChannelCacheRepository { override fun clear() = Unit },
        PlacementRepositoryCleaner(object : domain.PlacementRepository { override fun clearCache() = Unit }, object : placementdomain.PlacementSource { override fun cancel() = Unit }),
    )
    private val authGuard = AuthGuard(
        GetBearerAccessTokenUseCase(GetValidAccessTokenUseCase(cache, now), BearerTokenFormatter()),
        preferences, restorer, AccessTokenErrorMapper(), logOut, RestoreProfileFailureListener(),
    )

    @Test
    fun acceptingStoresTheTermsAtTheServer() {
        server.accounts.first { it.email == "kijker@example.com" }.termsAccepted = false
        val grant = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
            .let { OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(it).build()).execute().body!!.string() }
            .let { JsonParser.parseString(it).asJsonObject }
        val customer = Customer("a1", 5000, 1000, "Kijker", "kijker@example.com", true, true, false, false)
        cache.store(AuthCustomerGrant(customer, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant["access_token"].asString, grant["refresh_token"].asString)))
        val viewModel = AcceptTermsViewModel(ensureLoggedIn, CustomerRefresher(authGuard, customers))
        ComponentHolder.initialize(testComponent("acceptTermsViewModel" to { viewModel }))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TermsDialogFragment()
        dialog.showNow(activity.supportFragmentManager, "terms")
        assertFalse(dialog.isCancelable)
        val accepted = mutableListOf<Boolean>()
        viewModel.uiState.observeForever { accepted += it }

        // the terms are still to be accepted
        viewModel.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), accepted)

        dialog.requireDialog().findViewById<android.view.View>(R.id.action_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertTrue(server.accounts.first { it.email == "kijker@example.com" }.termsAccepted)
        assertTrue(customer.isMinimalTermsAccepted)
        assertEquals(listOf(false, true), accepted)
        assertFalse(dialog.isAdded)
    }
}

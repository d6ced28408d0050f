package nl.norvovo.tv.presentation.ui.login.view

import android.os.Looper
import api.response.ResponseMapper
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import androidx.fragment.app.FragmentActivity
import app.analytics4.AnalyticsEventTracker
import app.analytics4.ScreenTracker
import app.analytics5.AnalyticsViewModel
import app.config2.OffPlainFlagLookup
import app.config2.PlainFlagLookup
import app.features.SurroundSoundFeatures
import app.features.WhatsNewMapper
import app.login.LoginViewModel
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.whatsnew2.GetWhatsNewUseCase
import app.whatsnew2.WhatsNewSeenWriter
import app.whatsnew3.WhatsNewViewModel
import component.ComponentHolder
import component.testComponent
import consent.onetrust.BannerManager
import consent.onetrust.OneTrustConfig
import network.WhatsNewApi
import org.robolectric.Robolectric
import ui.start.NavigationViewModel
import whatsnew.WhatsNewRepository
import app.analytics4.TvModeTracker
import app.auth.AuthApi
import app.auth.AuthClientIdMapper
import app.auth.AuthGrantRepository
import app.auth.AuthProfileGrantMapper
import app.auth.AuthUserGrantMapper
import app.auth.DeviceGrantMapper
import app.auth.GrantErrorMapper
import app.auth2.DeviceAuthRepository
import app.auth3.BearerTokenFormatter
import app.auth4.AuthChain
import app.auth4.AuthSessionStore
import app.auth4.AutoSelectProfileUseCase
import app.auth4.ContinueAuthGrantForProfile
import app.auth4.DeviceGrantAuthenticator
import app.auth4.DeviceGrantRequester
import app.auth4.PasswordGrantAuthenticator
import app.auth4.SubscriptionAuthorizer
import app.config.ConfigurableFeature
import app.config.Feature
import app.config2.FeatureFlagProvider
import app.config2.UserInitFetcher2
import app.di.repository.ProfileSettingUpdater
import app.di.repository.SetChannelVisibility
import app.di.repository.StaleProfileCleaner
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.platform.PlatformChecker
import app.profilegrant.ProfileGrantRepository
import app.repository.FeatureFlagsRepository
import app.repository.UserInitRepository
import app.settings.AppSettings
import app.startup.MigratingStartupUseCase
import app.sync.SyncListener
import auth.AuthErrorMessageMapper
import com.google.gson.JsonParser
import device.DeviceOsProvider
import java.lang.reflect.Proxy
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import playnext.di.ProviderWrapper
import result.Result
import server.NorvovoServer
import validation.EmailValidator

/**
 * What the TV link and e-mail login screen tests share: the server stand-in and the login view model
 * built over the auth chain against it, with the what's-new view model the screens go on to.
 */
internal abstract class TvLoginScreens(chainName: String) {
    protected val server = NorvovoServer()
    protected val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    internal val chain = AuthChain(chainName)
    protected val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }
    protected val authApi = ApiServiceFactory(RetrofitFactory(chain.gson, OkHttpFactory(chain.context)))
        .createService("https://id.tvservice.example/", AuthApi::class)
    protected val devices = DeviceAuthRepository(
        AuthClientIdMapper(), DeviceOsProvider(chain.context), authApi, ResponseMapper(), DeviceGrantMapper(),
        AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), chain.gson),
        chain.appInfo,
    )
    protected val noAnalytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
    }

    // Never asked here: the profile grant (the test account has more than one profile, so none is chosen
    // at login). The user init fails (its failure is only logged) and the flags service has no flags (every
    // lookup takes its default, as FeatureFlagProvider does on a failure).
    protected val noProfileGrant = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileGrantRepository::class.java)) { _, method, _ ->
        throw IllegalStateException("not asked: ${method.name}")
    } as ProfileGrantRepository
    protected val noUserInit = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserInitRepository::class.java)) { _, _, _ ->
        Result.failure(IllegalStateException("no user init here"))
    } as UserInitRepository
    protected val noFlags = object : FeatureFlagsRepository {
        override suspend fun getFeatureFlags(source: String, useCache: Boolean) = emptyList<ConfigurableFeature>()
    }

    protected val authorizer = SubscriptionAuthorizer(chain.customers, chain.updateAuthUser, BearerTokenFormatter())
    protected val autoSelect = AutoSelectProfileUseCase(
        chain.profiles, ContinueAuthGrantForProfile(noProfileGrant, BearerTokenFormatter(), chain.profiles, AuthSessionStore(chain.cache)),
    )
    protected val tracker = TvModeTracker(
        chain.ensureLoggedIn, noAnalytics,
        SetChannelVisibility(chain.preferences, chain.getProfileId), ProfileSettingUpdater(chain.preferences, chain.getProfileId),
    )
    internal val viewModel = LoginViewModel(
        chain.context.resources,
        ProviderWrapper(DeviceOsProvider(chain.context)),
        PlatformChecker(),
        DeviceGrantRequester(devices),
        DeviceGrantAuthenticator(devices, authorizer, BearerTokenFormatter(), autoSelect),
        PasswordGrantAuthenticator(chain.login, authorizer, BearerTokenFormatter(), autoSelect),
        EmailValidator(),
        AuthErrorMessageMapper(chain.context),
        MigratingStartupUseCase(
            UserInitFetcher2(noUserInit, chain.guard), tracker, FeatureFlagProvider(noFlags, chain.guard),
            StaleProfileCleaner(chain.getProfileId, chain.preferences),
        ),
        AnalyticsEventTracker(noAnalytics),
        TileMapper(ContentSectionMapper(), ErrorMapper()),
    )

    protected val apis = ApiServiceFactory(RetrofitFactory(chain.gson, OkHttpFactory(chain.context)))
    protected val os = DeviceOsProvider(chain.context)
    protected val flags = FeatureFlagProvider(noFlags, chain.guard)
    protected val whatsNewViewModel = WhatsNewViewModel(
        WhatsNewSeenWriter(chain.preferences),
        GetWhatsNewUseCase(
            chain.ensureLoggedIn, chain.guard, chain.preferences,
            WhatsNewRepository(
                apis.createService("https://api.streaming.example/v%s/".format(8), WhatsNewApi::class),
                ResponseMapper(), WhatsNewMapper(), chain.appInfo, SurroundSoundFeatures(OffPlainFlagLookup(flags)), os,
            ),
        ),
        chain.ensureLoggedIn,
        BannerManager(chain.context, OneTrustConfig(ProviderWrapper(os)), PlainFlagLookup(flags)),
    )
    protected val navigationViewModel = NavigationViewModel()

    /** Runs the main looper until [done] (the requests run on the HTTP client's threads, the polls on a timer). */
    protected fun waitFor(seconds: Int, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

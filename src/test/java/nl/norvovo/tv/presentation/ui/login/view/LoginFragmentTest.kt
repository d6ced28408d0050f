package nl.norvovo.tv.presentation.ui.login.view

import android.app.Application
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
import nl.norvovo.tv.presentation.databinding.TvFragmentLoginBinding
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
import device.DeviceOsProvider
import java.lang.reflect.Proxy
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import playnext.di.ProviderWrapper
import result.Result
import server.NorvovoServer
import validation.EmailValidator

/** T3: the TV e-mail login screen against the server stand-in: a valid login goes on (to the unseen what's-new pages). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val chain = AuthChain("tv-login-test")
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = currentTimeMillis()
        override fun getDurationMillis(): Long = currentTimeMillis()
    }
    private val authApi = ApiServiceFactory(RetrofitFactory(chain.gson, OkHttpFactory(chain.context)))
        .createService("https://id.tvservice.example/", AuthApi::class)
    private val devices = DeviceAuthRepository(
        AuthClientIdMapper(), DeviceOsProvider(chain.context), authApi, ResponseMapper(), DeviceGrantMapper(),
        AuthGrantRepository(ResponseMapper(), AuthUserGrantMapper(clock), AuthProfileGrantMapper(clock), GrantErrorMapper(), chain.gson),
        chain.appInfo,
    )
    private val noAnalytics = object : SyncListener {
        override fun onStarted(analyticsEvent: AnalyticsEvent) = Unit
        override fun onFinished(destinationName: Destination) = Unit
        override suspend fun request(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String, list: List<Feature>) = Unit
    }

    // Not in the build yet: the profile grant (the test account has more than one profile, so none is
    // chosen at login), the user init (its failure is only logged) and the feature flags service (no
    // flags: every lookup takes its default, as FeatureFlagProvider does on a failure).
    private val noProfileGrant = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileGrantRepository::class.java)) { _, method, _ ->
        throw IllegalStateException("not asked: ${method.name}")
    } as ProfileGrantRepository
    private val noUserInit = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserInitRepository::class.java)) { _, _, _ ->
        Result.failure(IllegalStateException("user init is not in the build"))
    } as UserInitRepository
    private val noFlags = object : FeatureFlagsRepository {
        override suspend fun getFeatureFlags(source: String, useCache: Boolean) = emptyList<ConfigurableFeature>()
    }

    private val authorizer = SubscriptionAuthorizer(chain.customers, chain.updateAuthUser, BearerTokenFormatter())
    private val autoSelect = AutoSelectProfileUseCase(
        chain.profiles, ContinueAuthGrantForProfile(noProfileGrant, BearerTokenFormatter(), chain.profiles, AuthSessionStore(chain.cache)),
    )
    private val tracker = TvModeTracker(
        chain.ensureLoggedIn, noAnalytics,
        SetChannelVisibility(chain.preferences, chain.getProfileId), ProfileSettingUpdater(chain.preferences, chain.getProfileId),
    )
    private val viewModel = LoginViewModel(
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

    private val apis = ApiServiceFactory(RetrofitFactory(chain.gson, OkHttpFactory(chain.context)))
    private val os = DeviceOsProvider(chain.context)
    private val flags = FeatureFlagProvider(noFlags, chain.guard)
    private val whatsNewViewModel = WhatsNewViewModel(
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
    private val navigationViewModel = NavigationViewModel()

    /** Runs the main looper until [done] (the requests run on the HTTP client's threads, the polls on a timer). */
    private fun waitFor(seconds: Int, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun emailAndPasswordLogInAndTheProgramGoesOn() {
        ComponentHolder.initialize(testComponent(
            "loginViewModel" to { viewModel },
            "whatsNewViewModel" to { whatsNewViewModel },
            "analyticsViewModel" to { AnalyticsViewModel(ScreenTracker(noAnalytics), AnalyticsEventTracker(noAnalytics)) },
            "navigationViewModel" to { navigationViewModel },
        ))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LoginFragment()).commitNow()
        val screen = TvFragmentLoginBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))

        screen.email.setText("kijker@example.com")
        screen.secondInputField.setText("geheim123")
        screen.submitButton.performClick()

        val events = navigationViewModel.secondaryEvents
        events.observeForever { }
        waitFor(5) { events.value != null }
        assertEquals(NavigationCommand.NavigateFragment(NavigationTarget.TOUR), events.value)
    }
}

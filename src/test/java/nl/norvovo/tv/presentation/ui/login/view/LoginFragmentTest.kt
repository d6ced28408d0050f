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

/** The TV e-mail login screen against the server stand-in: a valid login goes on (to the unseen what's-new pages). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
internal class LoginFragmentTest : TvLoginScreens("tv-login-test") {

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

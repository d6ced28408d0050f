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
import nl.norvovo.tv.presentation.databinding.TvFragmentLinkBinding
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

/** The TV link screen against the server stand-in: it shows a code; once the code is entered on the website the program goes on (to the unseen what's-new pages). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
internal class LinkFragmentTest : TvLoginScreens("tv-link-test") {

    @Test
    fun theCodeShownIsEnteredOnTheWebsiteAndTheProgramGoesOn() {
        ComponentHolder.initialize(testComponent(
            "loginViewModel" to { viewModel },
            "whatsNewViewModel" to { whatsNewViewModel },
            "analyticsViewModel" to { AnalyticsViewModel(ScreenTracker(noAnalytics), AnalyticsEventTracker(noAnalytics)) },
            "navigationViewModel" to { navigationViewModel },
        ))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LinkFragment()).commitNow()
        val code = TvFragmentLinkBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)).primaryButton
        waitFor(5) { code.text.length == 8 }
        assertEquals(8, code.text.length)

        enterCodeOnTheWebsite(code.text.toString())

        // The next poll (the session's 5 s interval) gets the grant; the unseen what's-new pages come next.
        val events = navigationViewModel.secondaryEvents
        events.observeForever { }
        waitFor(10) { events.value != null }
        assertEquals(NavigationCommand.NavigateFragment(NavigationTarget.TOUR), events.value)
    }

    /** What the website does when the signed-in user types the code shown on the TV. */
    private fun enterCodeOnTheWebsite(userCode: String) {
        val client = OkHttpClient()
        val login = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        val token = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token").post(login).build()).execute().body!!.string())
            .asJsonObject["access_token"].asString
        client.newCall(Request.Builder().url("$url/device/approve").header("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("user_code", userCode).build()).build()).execute().close()
    }
}

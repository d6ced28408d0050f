package app.whatsnew3

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import api.response.ResponseMapper
import app.auth3.BearerTokenFormatter
import app.auth4.AuthChain
import app.auth4.SubscriptionAuthorizer
import app.config.ConfigurableFeature
import app.config2.FeatureFlagProvider
import app.config2.OffPlainFlagLookup
import app.config2.PlainFlagLookup
import app.features.SurroundSoundFeatures
import app.features.WhatsNewMapper
import app.repository.FeatureFlagsRepository
import app.whatsnew2.GetWhatsNewUseCase
import app.whatsnew2.WhatsNewSeenWriter
import auth2.Credentials
import consent.onetrust.BannerManager
import consent.onetrust.OneTrustConfig
import device.DeviceOsProvider
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.WhatsNewApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playnext.di.ProviderWrapper
import result.getOrThrow
import server.NorvovoServer
import whatsnew.WhatsNewRepository

/**
 * After sign-in the start shows the unseen what's-new pages from the server stand-in once; seen
 * pages are stored, and the flow goes on to the profiles (an account with several profiles, none chosen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhatsNewViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val chain = AuthChain("whats-new-view-model-test")
    private val apis = ApiServiceFactory(RetrofitFactory(chain.gson, OkHttpFactory(chain.context)))

    // No feature flags here, so every lookup takes its default
    // (as FeatureFlagProvider does on a failure).
    private val flags = FeatureFlagProvider(object : FeatureFlagsRepository {
        override suspend fun getFeatureFlags(source: String, useCache: Boolean) = emptyList<ConfigurableFeature>()
    }, chain.guard)
    private val os = DeviceOsProvider(chain.context)

    private fun newViewModel() = WhatsNewViewModel(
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

    /** Runs the main looper until the live data holds a value (the requests run on the HTTP client's threads). */
    private fun <T> await(live: LiveData<T>): T? {
        live.observeForever { }
        val deadline = System.currentTimeMillis() + 5000
        while (live.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return live.value
    }

    @Test
    fun unseenPagesAreShownOnceThenTheProfilesFollow() {
        runBlocking {
            val grant = chain.login.login(Credentials(username = "kijker@example.com", password = "geheim123")).getOrThrow()
            SubscriptionAuthorizer(chain.customers, chain.updateAuthUser, BearerTokenFormatter()).authorize(grant).getOrThrow()
        }
        val first = newViewModel()
        first.loadWhatsNew(null)
        assertEquals(Unit, await(first.whatsNewLive))
        first.loadWhatsNewItems()
        assertEquals(listOf("wn1", "wn2"), await(first.items)?.map { it.id })

        first.reloadWhatsNew()
        assertEquals(Unit, await(first.authError))

        // Seen pages are not shown again: the next start goes straight on.
        val next = newViewModel()
        next.loadWhatsNew(null)
        assertEquals(Unit, await(next.authError))
        assertEquals(null, next.whatsNewLive.value)
    }

    /** With nobody signed in the fetch fails and the flow goes on to the profiles' auth error, as it does without a chosen profile. */
    @Test
    fun signedOutTheFlowGoesOnToTheAuthError() {
        val viewModel = newViewModel()
        viewModel.loadWhatsNew(null)
        assertEquals(Unit, await(viewModel.authError))
    }
}
